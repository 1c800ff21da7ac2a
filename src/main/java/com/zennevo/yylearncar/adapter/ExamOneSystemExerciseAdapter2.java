/*
 * Shows exam questions one per pager page with the answer already revealed, reading each question
 * from ExamOneDao by a 1-based id when its page is built. instantiateItem inflates a question
 * layout and fills in the stem, the options, an optional picture, the marked correct option and
 * the explanation, then adds the page to the container. destroyItem removes that page again. The
 * picture is looked up first among bundled assets under a webp name, and Glide fetches it over
 * HTTP when no asset is found. The page count comes only from totalCount, which is given at
 * construction.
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

public class ExamOneSystemExerciseAdapter2 extends PagerAdapter {

    /**
     * Number of pages. Positions 0 to totalCount-1 map to question ids 1 to totalCount.
     */
    private int totalCount;
    private Context context;

    public ExamOneSystemExerciseAdapter2(Context context, int totalCount) {
        this.totalCount = totalCount;
        this.context = context;
    }

    @Override
    public int getCount() {

        return totalCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // question ids start at 1
        position = position + 1;
        View view = View.inflate(context, R.layout.item_exercise_topic, null);
        // Page 0 asks the DAO for id "1" and page 9 for id "10". The id is passed as a string.
        ExamOne examOne = ExamOneDao.getInstance(context).find(position + "");
        TextView tvQuesion = (TextView) view.findViewById(R.id.tv_quesion);
        ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a);
        ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b);
        ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c);
        ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d);
        TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a);
        TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b);
        TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c);
        TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d);
        ImageView ivExamPicture = (ImageView) view.findViewById(R.id.iv_exam_picture);
        LinearLayout ll_selector_a = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        LinearLayout ll_selector_b = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        LinearLayout ll_selector_c = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        LinearLayout ll_selector_d = (LinearLayout) view.findViewById(R.id.ll_selector_d);
        LinearLayout ll_question_item = (LinearLayout) view.findViewById(R.id.ll_question_item);

        FrameLayout flExam = (FrameLayout) view.findViewById(R.id.fl_exam);
        TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        TextView tvAnswerDetail = (TextView) view.findViewById(R.id.tv_answer_detail);

        // When there is no picture URL the image view is set to GONE, so the page leaves no blank
        // gap where a picture would be.
        if (examOne.newurl == null) {
            ivExamPicture.setVisibility(View.GONE);
        } else {
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut("newurl = " + examOne.newurl);
            // Replaces every occurrence of "jpg" with "webp", so "a/12.jpg" becomes "a/12.webp".
            // The same name serves as both the asset path and the remote path.
            String s = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut("     s = " + s);
            // prefer the bundled asset, fall back to loading from the server
            Bitmap imageFromAssetsFile = GetAssetsFileUtil.getImageFromAssetsFile(s, context);
            if (imageFromAssetsFile != null) {
                ivExamPicture.setImageBitmap(imageFromAssetsFile);
                LoggerUtil.systemOut("bitmap = " + s);
            } else {
                LoggerUtil.systemOut("glide  = " + s);
                // Remote path: the server image base plus the webp name, with the err drawable
                // shown if loading fails.
                Glide.with(context)
                        .load("http://api.drivingschool.example/Asset/imgs/" + s)
                        .error(R.drawable.err)
                        .into(ivExamPicture);
            }
        }
        // A question counts as true/false when option A is null, is the literal text "null", or
        // type is "1". Then A and B read Correct and Wrong and the C and D rows are hidden.
        // Otherwise all four stored option texts are shown.
        if (examOne.answer_a == null || examOne.answer_a.equals("null") || examOne.type.equals("1")) {
            tvSelectorA.setText("正确");
            tvSelectorB.setText("错误");
            ll_selector_c.setVisibility(View.GONE);
            ll_selector_d.setVisibility(View.GONE);
        } else {
            tvSelectorA.setText(examOne.answer_a);
            tvSelectorB.setText(examOne.answer_b);
            tvSelectorC.setText(examOne.answer_c);
            tvSelectorD.setText(examOne.answer_d);
        }

        // ta holds the correct option as "1" to "4". The matching branch sets the answer label and
        // puts the dui drawable on that option's indicator. Any other value, null included, leaves
        // the label and all indicators as inflated, since the constant is the receiver of equals.
        if ("1".equals(examOne.ta)) {
            tvAnswer.setText("答案: A");
            ivSelectorA.setImageResource(R.drawable.dui);
        } else if ("2".equals(examOne.ta)) {
            tvAnswer.setText("答案: B");
            ivSelectorB.setImageResource(R.drawable.dui);
        } else if ("3".equals(examOne.ta)) {
            tvAnswer.setText("答案: C");
            ivSelectorC.setImageResource(R.drawable.dui);
        } else if ("4".equals(examOne.ta)) {
            tvAnswer.setText("答案: D");
            ivSelectorD.setImageResource(R.drawable.dui);
        }
        tvAnswerDetail.setText(examOne.bestanswer);

        // Forced visible so every page shows the solution together with the question.
        flExam.setVisibility(View.VISIBLE);
        tvAnswer.setVisibility(View.VISIBLE);
        tvAnswerDetail.setVisibility(View.VISIBLE);

        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        // Three ideographic spaces (U+3000) indent the first line of the stem.
        tvQuesion.setText("\u3000\u3000\u3000" + examOne.question);
        // type "1" labels the page as a true/false question. Any other value labels it single
        // choice.
        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
        } else {
            tvType.setText("单选题");
        }
        // The returned view is the page key that isViewFromObject compares and that is later
        // passed to destroyItem.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    /**
     * Callback registered by the host through setCountListener.
     */
    private CountLister countListener;

    public interface CountLister {
        void countCallBack();

        void getIdCallBack(int id);

        void nextCallBack(int position);
    }

    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }
}
