/*
 * Shows each question with its answer already revealed. Each page loads its ExamOne record by id
 * through ExamOneDao and fills the same item_exercise_topic layout, with the same picture lookup
 * and option labels as ExamOneErrAdapter. The answer panel is made visible and the correct option
 * is marked with the dui drawable as soon as the page is built. No click handlers are attached, so
 * pages are read-only and nothing is written back to the DAO.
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

public class ExamOneErrAdapter2 extends PagerAdapter {
    private List<String> list;
    private Context context;
    private CountLister countListener;
    private int trueNum = 0;
    private int falseNum = 0;

    public ExamOneErrAdapter2(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final int tempPosition = position + 1;
        View view = View.inflate(context, R.layout.item_exercise_topic, null);
        // Re-read for every created page. The record must exist, since it is dereferenced without
        // a check.
        final ExamOne examOne = ExamOneDao.getInstance(context).find(list.get(position));
        TextView tvQuesion = (TextView) view.findViewById(R.id.tv_quesion);
        final ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d);
        TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a);
        TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b);
        TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c);
        TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d);
        final LinearLayout llSelectorA = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD = (LinearLayout) view.findViewById(R.id.ll_selector_d);
        final TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        final TextView tvAnswerDetail = (TextView) view.findViewById(R.id.tv_answer_detail);
        final FrameLayout flExam = (FrameLayout) view.findViewById(R.id.fl_exam);
        LinearLayout llQuestionItem = (LinearLayout) view.findViewById(R.id.ll_question_item);
        ImageView ivExamPicture = (ImageView) view.findViewById(R.id.iv_exam_picture);

        if(examOne.newurl==null){
            ivExamPicture.setVisibility(View.GONE);
        }else{
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // Same asset lookup as ExamOneErrAdapter: "12.jpg" becomes "12.webp", and the remote
            // load runs only when the asset bitmap is null.
            String name = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut(name);
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(name, context);
            if (bitmap != null) {
                ivExamPicture.setImageBitmap(bitmap);
            }else{
                // not bundled in assets: load the original picture from the server
                Glide.with(context)
                        .load("http://api.img-host.example/Asset/imgs/"+examOne.newurl)
                        .into(ivExamPicture);
            }
        }

        // Two-option layout for a missing answer_a or a type of "1". C and D stay hidden, so a ta
        // of "3" or "4" marks an option that cannot be seen.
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
        tvAnswerDetail.setText(examOne.bestanswer);

        // The answer panel is shown unconditionally here, unlike ExamOneErrAdapter, where it
        // appears only after a tap.
        flExam.setVisibility(View.VISIBLE);
        tvAnswer.setVisibility(View.VISIBLE);
        tvAnswerDetail.setVisibility(View.VISIBLE);

        TextView tvType = (TextView) view.findViewById(R.id.tv_type);

        tvQuesion.setText("　　　" + examOne.question);

        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
        } else {
            tvType.setText("单选题");
        }

        // Literal-first comparisons tolerate a null ta. Any value outside "1" to "4" leaves
        // tvAnswer unchanged and no option marked.
        if("1".equals(examOne.ta)){
            tvAnswer.setText("答案: A");
            ivSelectorA.setImageResource(R.drawable.dui);
        }else if("2".equals(examOne.ta)){
            tvAnswer.setText("答案: B");
            ivSelectorB.setImageResource(R.drawable.dui);
        }else if("3".equals(examOne.ta)){
            tvAnswer.setText("答案: C");
            ivSelectorC.setImageResource(R.drawable.dui);
        }else if("4".equals(examOne.ta)){
            tvAnswer.setText("答案: D");
            ivSelectorD.setImageResource(R.drawable.dui);
        }

        // The page view is added to the container and returned as its own key, matching
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    /**
     * getItemPosition keeps the PagerAdapter default, so notifyDataSetChanged keeps existing pages
     * instead of rebuilding them as ExamOneErrAdapter does.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Callback contract registered through setCountListener. Its methods differ from
     * ExamOneErrAdapter.CountLister, so a host must implement this interface separately.
     */
    public interface CountLister {
        void nextCallBack(int tempPosition);

        void countCallBack();

        void getIdCallBack(int id);
    }

    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }
}
