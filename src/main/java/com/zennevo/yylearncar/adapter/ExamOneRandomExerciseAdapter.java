/*
 * Shows one driving-test question per pager page, choosing each by the id stored at that page's
 * position in the list and loading it through ExamOneDao. Each page draws the question, an
 * optional picture and either two true/false options or four lettered options. It then either
 * restores a choice already saved in the question's randomAnswer field, or waits for a tap. A tap
 * saves the choice and error tags through the DAO, marks the options right or wrong, reveals the
 * answer and explanation, and notifies the CountLister. That listener must be set through
 * setCountListener before the first tap, because every tap calls it directly.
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

/**
 * 科目一随机做题适配器
 */
public class ExamOneRandomExerciseAdapter extends PagerAdapter {
    /**
     * Question ids in page order: page i shows the question whose id is list.get(i), and getCount
     * is the list's size.
     */
    private List<Integer> list;
    /**
     * Used to inflate pages, reach the ExamOneDao singleton, read asset images and start Glide
     * loads.
     */
    private Context context;
    /**
     * Notified on every answer tap; it stays null until setCountListener is called.
     */
    private CountLister countListener;

    /**
     * Stores the given list reference as is, so the pages follow whatever that list holds.
     */
    public ExamOneRandomExerciseAdapter(Context context, List<Integer> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One page per question id; an empty list gives a pager with no pages.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the inflated page view itself as the page key, so identity
        // comparison is enough here.
        return arg0 == arg1;
    }

    @Override
    public View  instantiateItem(final ViewGroup container, final int position) {
        // The 1-based number of this page, which is also the index of the following page; for
        // example page 0 yields 1. It is passed to nextCallBack after a correct answer.
        final int tempPosition = position+1;
        // 初始化页面
        View view = View.inflate(context, R.layout.item_exercise_topic, null);
        // The Integer id is turned into its decimal string for the lookup, for example 42 becomes
        // "42". The result is used without a null check, so each id in the list needs a stored
        // question.
        final ExamOne examOne=ExamOneDao.getInstance(context).find(list.get(position)+"");
        TextView tvQuesion=((TextView)view.findViewById(R.id.tv_quesion));
        final ImageView ivSelectorA=view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB=view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC=view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD=view.findViewById(R.id.iv_selector_d);
        TextView tvSelectorA=view.findViewById(R.id.tv_selector_a);
        TextView tvSelectorB=view.findViewById(R.id.tv_selector_b);
        TextView tvSelectorC=view.findViewById(R.id.tv_selector_c);
        TextView tvSelectorD=view.findViewById(R.id.tv_selector_d);
        final LinearLayout llSelectorA=view.findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB=view.findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC=view.findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD=view.findViewById(R.id.ll_selector_d);
        final LinearLayout llQuestionItem=view.findViewById(R.id.ll_question_item);
        final FrameLayout flExam=view.findViewById(R.id.fl_exam);
        final TextView tvAnswer=view.findViewById(R.id.tv_answer);
        final TextView tvAnswerDetail=view.findViewById(R.id.tv_answer_detail);
        ImageView ivExamPicture=view.findViewById(R.id.iv_exam_picture);

        // A question with no picture name hides the image view entirely.
        if (examOne.newurl ==null){
            ivExamPicture.setVisibility(View.GONE);
        }else{
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // Every "jpg" in the name becomes "webp", for example "12.jpg" becomes "12.webp", and
            // the bundled asset is looked up under that name.
            String tes=examOne.newurl.replace("jpg","webp");

            LoggerUtil.systemOut(tes);

            // A local asset is preferred; only when it can't be decoded into a bitmap is the
            // picture loaded over the network with Glide, using the name before the webp
            // replacement.
            Bitmap bitmap=GetAssetsFileUtil.getImageFromAssetsFile(tes,context);
            if (bitmap!=null) {
                ivExamPicture.setImageBitmap(bitmap);
            }else {
                Glide.with(context).load("http://api.drivingtest.example/Asset/imgs/"+examOne.newurl).into(ivExamPicture);
            }
        }
        // The page is a true/false question when answer_a is null, holds the literal text "null",
        // or the type is "1". Option A then reads 正确 and option B reads 错误, so codes "1" and "2"
        // stand for those two labels, and C and D are hidden.
        if (examOne.answer_a==null||examOne.answer_a.equals("null")||examOne.type.equals("1")){
            tvSelectorA.setText("正确");
            tvSelectorB.setText("错误");
            llSelectorC.setVisibility(View.GONE);
            llSelectorD.setVisibility(View.GONE);
        }else
        {
            tvSelectorA.setText(examOne.answer_a);
            tvSelectorB.setText(examOne.answer_b);
            tvSelectorC.setText(examOne.answer_c);
            tvSelectorD.setText(examOne.answer_d);
        }
        // 判断是否进行过答题
        if ("1".equals(examOne.randomAnswer)){
            // A randomAnswer of "1" to "4" records the option chosen earlier (A to D). A page
            // rebuilt after scrolling away therefore comes back locked, with the marks and
            // explanation as they were left.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            // The saved choice here is "1", so it matches the key only when A is the right answer.
            // Otherwise A gets the wrong mark and the option named by ta gets the right mark and
            // label, for example ta "3" marks C and shows 答案: C.
            if (examOne.ta.equals(examOne.randomAnswer)){// 判断答案是否正确
                ivSelectorA.setImageResource(R.drawable.dui);
                tvAnswer.setText("答案: A");
            }else{
                ivSelectorA.setImageResource(R.drawable.cuo);// 被答错了
                if ("1".equals(examOne.ta)){
                    tvAnswer.setText("答案: A");
                    ivSelectorA.setImageResource(R.drawable.dui);
                }else if ("2".equals(examOne.ta)){
                    tvAnswer.setText("答案: B");
                    ivSelectorB.setImageResource(R.drawable.dui);
                }else if ("3".equals(examOne.ta)){
                    tvAnswer.setText("答案: C");
                    ivSelectorC.setImageResource(R.drawable.dui);
                }else if ("4".equals(examOne.ta)){
                    tvAnswer.setText("答案: D");
                    ivSelectorD.setImageResource(R.drawable.dui);
                }

            }
            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);
        }else if ("2".equals(examOne.randomAnswer)){
            // Same restoration as for A, with B ("2") as the saved choice.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            if (examOne.ta.equals(examOne.randomAnswer)){// 判断答案是否正确
                ivSelectorB.setImageResource(R.drawable.dui);
                tvAnswer.setText("答案: B");
            }else{
                ivSelectorB.setImageResource(R.drawable.cuo);// 被答错了
                if ("1".equals(examOne.ta)){
                    tvAnswer.setText("答案: A");
                    ivSelectorA.setImageResource(R.drawable.dui);
                }else if ("2".equals(examOne.ta)){
                    tvAnswer.setText("答案: B");
                    ivSelectorB.setImageResource(R.drawable.dui);
                }else if ("3".equals(examOne.ta)){
                    tvAnswer.setText("答案: C");
                    ivSelectorC.setImageResource(R.drawable.dui);
                }else if ("4".equals(examOne.ta)){
                    tvAnswer.setText("答案: D");
                    ivSelectorD.setImageResource(R.drawable.dui);
                }

            }
            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);
        }else if ("3".equals(examOne.randomAnswer)){
            // Same restoration with C ("3") as the saved choice.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            if (examOne.ta.equals(examOne.randomAnswer)){// 判断答案是否正确
                ivSelectorC.setImageResource(R.drawable.dui);
                tvAnswer.setText("答案: C");
            }else{
                ivSelectorC.setImageResource(R.drawable.cuo);// 被答错了
                if ("1".equals(examOne.ta)){
                    tvAnswer.setText("答案: A");
                    ivSelectorA.setImageResource(R.drawable.dui);
                }else if ("2".equals(examOne.ta)){
                    tvAnswer.setText("答案: B");
                    ivSelectorB.setImageResource(R.drawable.dui);
                }else if ("3".equals(examOne.ta)){
                    tvAnswer.setText("答案: C");
                    ivSelectorC.setImageResource(R.drawable.dui);
                }else if ("4".equals(examOne.ta)){
                    tvAnswer.setText("答案: D");
                    ivSelectorD.setImageResource(R.drawable.dui);
                }

            }
            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);
        }else if ("4".equals(examOne.randomAnswer)){
            // Same restoration with D ("4") as the saved choice.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            if (examOne.ta.equals(examOne.randomAnswer)){// 判断答案是否正确
                ivSelectorD.setImageResource(R.drawable.dui);
                tvAnswer.setText("答案: D");
            }else{
                ivSelectorD.setImageResource(R.drawable.cuo);// 被答错了
                if ("1".equals(examOne.ta)){
                    tvAnswer.setText("答案: A");
                    ivSelectorA.setImageResource(R.drawable.dui);
                }else if ("2".equals(examOne.ta)){
                    tvAnswer.setText("答案: B");
                    ivSelectorB.setImageResource(R.drawable.dui);
                }else if ("3".equals(examOne.ta)){
                    tvAnswer.setText("答案: C");
                    ivSelectorC.setImageResource(R.drawable.dui);
                }else if ("4".equals(examOne.ta)){
                    tvAnswer.setText("答案: D");
                    ivSelectorD.setImageResource(R.drawable.dui);
                }

            }
            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);
        }else {
            // No saved choice, or any value other than "1" to "4": the answer area stays hidden
            // and all four options accept taps.
            flExam.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.GONE);
            tvAnswerDetail.setVisibility(View.GONE);
            llSelectorA.setClickable(true);
            llSelectorB.setClickable(true);
            llSelectorC.setClickable(true);
            llSelectorD.setClickable(true);
        }
        // The explanation text is filled in for every page, but it is only visible once the page
        // has been answered.
        tvAnswerDetail.setText(examOne.bestanswer);
        llSelectorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four options are locked, including the tapped one.
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                // 设置答题选项
                ExamOneDao.getInstance(context).updateRondomAnswer("1", examOne.id);
                if ("1".equals(examOne.ta)) {
                    ivSelectorA.setImageResource(R.drawable.dui);
                    // A correct answer writes tag "2" to both the random-practice error tag and
                    // the general error tag; a wrong answer writes "1" to both.
                    ExamOneDao.getInstance(context).updateRandomErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    // The page-advance callback runs only for a correct answer, and it runs before
                    // this page reveals its own answer area.
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: A");
                    tvAnswerDetail.setVisibility(View.VISIBLE);

                } else {
                    ivSelectorA.setImageResource(R.drawable.cuo);// 被答错了
                    ExamOneDao.getInstance(context).updateRandomErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    // A wrong tap keeps the cross on A and then marks the real answer, for example
                    // ta "2" gives a cross on A, a tick on B and 答案: B.
                    showAnswer(examOne.ta);
                }
                // Runs after every tap, right or wrong, so the host sees each answered question
                // once per tap handled.
                countListener.countCallBack();
            }
            // Reveals the answer area and ticks the option named by the key. A key outside "1" to
            // "4" reveals the area but leaves the answer text and icons unchanged.
            private void showAnswer(String answer){
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (answer){
                    case "1":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "4":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // Handles option B like A, with "2" as the saved choice; this handler also stops the
        // question container from taking taps.
        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorA.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);
                llSelectorB.setClickable(false);
                // 设置答题选项
                ExamOneDao.getInstance(context).updateRondomAnswer("2", examOne.id);
                if ("2".equals(examOne.ta)) {
                    ivSelectorB.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateRandomErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: B");
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                } else {
                    ivSelectorB.setImageResource(R.drawable.cuo);// 被答错了
                    ExamOneDao.getInstance(context).updateRandomErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }
                countListener.countCallBack();

            }
            // Same reveal-and-tick helper as in the A handler, local to this listener.
            private void showAnswer(String answer){
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (answer){
                    case "1":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "4":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // Handles option C the same way, saving "3" and grading it against ta.
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorB.setClickable(false);
                llSelectorA.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);
                llSelectorC.setClickable(false);
                // 设置答题选项
                ExamOneDao.getInstance(context).updateRondomAnswer("3", examOne.id);
                if ("3".equals(examOne.ta)) {
                    ivSelectorC.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateRandomErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: C");
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                } else {
                    ivSelectorC.setImageResource(R.drawable.cuo);// 被答错了
                    ExamOneDao.getInstance(context).updateRandomErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }
                countListener.countCallBack();
            }

            // Reveal-and-tick helper for a wrong C tap, keyed by ta.
            private void showAnswer(String answer){
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);

                switch (answer){
                    case "1":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "4":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // Handles option D the same way, saving "4" and grading it against ta.
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorA.setClickable(false);
                llQuestionItem.setClickable(false);
                llSelectorD.setClickable(false);
                // 设置答题选项
                ExamOneDao.getInstance(context).updateRondomAnswer("4", examOne.id);
                if ("4".equals(examOne.ta)) {
                    ivSelectorD.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateRandomErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: D");
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                } else {
                    ivSelectorD.setImageResource(R.drawable.cuo);// 被答错了
                    ExamOneDao.getInstance(context).updateRandomErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }
                countListener.countCallBack();
            }

            // Reveal-and-tick helper for a wrong D tap, keyed by ta.
            private void showAnswer(String answer){
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);

                switch (answer){
                    case "1":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "4":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // setOnClickListener makes the options clickable again, so an answered page is locked here.
        if ("1".equals(examOne.randomAnswer) || "2".equals(examOne.randomAnswer)
                || "3".equals(examOne.randomAnswer) || "4".equals(examOne.randomAnswer)) {
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
        }

        // Label showing the question kind, set below from the type field alone.
        TextView tvType  = (TextView) view.findViewById(R.id.tv_type);
        // Three ideographic spaces indent the first line of the question text.
        tvQuesion.setText("　　　"+examOne.question);
        // Only type "1" is labelled as a true/false question (判断题); any other type is labelled
        // single choice (单选题). The option layout above also falls back to true/false when answer_a
        // is missing.
        if (examOne.type.equals("1")){
            tvType.setText("判断题");
        }else {
            tvType.setText("单选题");
        }
        // PagerAdapter expects instantiateItem to attach its page to the container; the returned
        // view is the key later matched in isViewFromObject and removed in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the page view; its answer state lives in the DAO, so instantiateItem can rebuild
        // it when the page comes back.
        container.removeView((View)object);
    }
    /**
     * 设置计数监听
     */
    public void setCountListener(CountLister countListener){
        // Replaces any earlier listener; every option tap calls this one directly.
        this.countListener=countListener;
    }
    /**
     * 计数回调接口
     */
    public interface CountLister {
        /**
         * Called once after each option tap, whether the chosen option was right or wrong.
         */
        void countCallBack();
        /**
         * Called only after a correct tap, with the page position plus one, for example 5 for the
         * page at position 4.
         */
        void nextCallBack(int value);
    }

}
