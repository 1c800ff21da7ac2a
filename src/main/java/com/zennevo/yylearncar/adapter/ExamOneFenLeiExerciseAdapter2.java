/*
 * Builds one question page per id for a ViewPager, each shown with its answer already revealed.
 * instantiateItem looks up the ExamOne record for the id at that position through ExamOneDao, then
 * fills the question, its picture, the choices, the marked correct option and the explanation.
 * Each page is inflated fresh and attached to the container, and destroyItem detaches it again.
 * The inflated view itself is the key that isViewFromObject compares.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.utils.GetAssetsFileUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;

import java.util.List;

public class ExamOneFenLeiExerciseAdapter2 extends PagerAdapter {
    private Context context;
    /**
     * Ids handed to ExamOneDao.find, one page per entry in list order; the caller's list is kept
     * by reference, not copied.
     */
    private List<String> list;
    private CountLister countListener;

    public interface CountLister {
        public void nextCallBack(int count);

        public void countCallBack();

        public void getIdCallBack(int examId);
    }

    public ExamOneFenLeiExerciseAdapter2(Context mContext, List<String> list) {
        this.list = list;
        this.context = mContext;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough
        // to match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View converView = View.inflate(context, R.layout.item_exercise_topic,
                null);
        // The record is fetched again every time a page is built, including a page that was
        // destroyed and is shown again. The code below reads its fields with no null check, so
        // every id is expected to have a record.
        final ExamOne examOne = ExamOneDao.getInstance(context).find(
                list.get(position));
        final TextView tvQuesion = (TextView) converView
                .findViewById(R.id.tv_quesion);
        final ImageView ivSelectorA = (ImageView) converView
                .findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB = (ImageView) converView
                .findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC = (ImageView) converView
                .findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD = (ImageView) converView
                .findViewById(R.id.iv_selector_d);
        final TextView tvSelectorA = (TextView) converView
                .findViewById(R.id.tv_selector_a);
        final TextView tvSelectorB = (TextView) converView
                .findViewById(R.id.tv_selector_b);
        final TextView tvSelectorC = (TextView) converView
                .findViewById(R.id.tv_selector_c);
        final TextView tvSelectorD = (TextView) converView
                .findViewById(R.id.tv_selector_d);
        final LinearLayout llSelectorA = (LinearLayout) converView
                .findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB = (LinearLayout) converView
                .findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC = (LinearLayout) converView
                .findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD = (LinearLayout) converView
                .findViewById(R.id.ll_selector_d);
        final TextView tvAnswer = (TextView) converView
                .findViewById(R.id.tv_answer);
        final TextView tvAnswerDetail = (TextView) converView
                .findViewById(R.id.tv_answer_detail);
        final FrameLayout flExam = (FrameLayout) converView
                .findViewById(R.id.fl_exam);
        LinearLayout mQuestionItem = (LinearLayout) converView
                .findViewById(R.id.ll_question_item);
        final ImageView ivExamPicture = (ImageView) converView
                .findViewById(R.id.iv_exam_picture);
        if (examOne.newurl == null) {
            ivExamPicture.setVisibility(View.GONE);
        } else {
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // Prefer the bundled webp asset, otherwise load the image from the server
            String filename = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut(filename);
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(filename,
                    context);
            // A null bitmap means no asset with that name could be read, which is the case that
            // falls back to Glide.
            if (bitmap != null) {
                ivExamPicture.setImageBitmap(bitmap);
            } else {
                Glide.with(context).load("http://api.drivingschool.example/Asset/imgs/"+examOne.newurl).into(ivExamPicture);
            }
        }

        // The true/false layout is used when there are no option texts or the type is "1". Only
        // rows A and B stay visible, with fixed labels, and rows C and D are hidden.
        if (examOne.answer_a == null || examOne.type.equals("1")) {
            tvSelectorA.setText("正确");
            tvSelectorB.setText("错误");
            llSelectorC.setVisibility(View.GONE);
            llSelectorD.setVisibility(View.GONE);
        } else {
            tvSelectorA.setText(examOne.answer_a);
            tvSelectorB.setText(examOne.answer_b);
            tvSelectorC.setText(examOne.answer_c);
            tvSelectorD.setText(examOne.answer_d);
        }
        // ta gives the correct option as "1" to "4", mapped to A to D; for example "3" sets the
        // text "答案: C" and ticks row C. Any other value leaves the answer text as the layout has
        // it and ticks nothing.
        if ("1".equals(examOne.ta)) {
            tvAnswer.setText("答案: " + "A");
            ivSelectorA.setImageResource(R.drawable.dui);
        } else if ("2".equals(examOne.ta)) {
            tvAnswer.setText("答案: " + "B");
            ivSelectorB.setImageResource(R.drawable.dui);
        } else if ("3".equals(examOne.ta)) {
            tvAnswer.setText("答案: " + "C");
            ivSelectorC.setImageResource(R.drawable.dui);
        } else if ("4".equals(examOne.ta)) {
            tvAnswer.setText("答案: " + "D");
            ivSelectorD.setImageResource(R.drawable.dui);
        }
        tvAnswerDetail.setText(examOne.bestanswer);

        // The answer area and explanation are shown on every page, so each question appears
        // already answered.
        flExam.setVisibility(View.VISIBLE);
        tvAnswer.setVisibility(View.VISIBLE);
        tvAnswerDetail.setVisibility(View.VISIBLE);

        final TextView tvType = (TextView) converView
                .findViewById(R.id.tv_type);
        // The full-width spaces indent the first line of the question text.
        tvQuesion.setText("　　　" + examOne.question);
        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
        } else {
            tvType.setText("单选题");
        }
        // The page must be attached here because ViewPager expects instantiateItem to add it;
        // destroyItem removes the same view.
        container.addView(converView);
        return converView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }
}
