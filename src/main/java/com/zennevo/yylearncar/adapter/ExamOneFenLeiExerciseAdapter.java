/*
 * Builds one ViewPager page per key in the list by reading the question record through ExamOneDao
 * and filling the item_exercise_topic layout with the question text, an optional picture and two
 * or four option rows. A record whose specialAnswer is "1" to "4" is drawn as already answered,
 * with its rows locked. Otherwise each row accepts a tap, which stores the choice and the right or
 * wrong tags through ExamOneDao, marks rows with the dui or cuo drawables, opens the answer panel
 * and reports to the CountLister. instantiateItem adds each page view to the container and returns
 * it, and destroyItem removes it.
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

public class ExamOneFenLeiExerciseAdapter extends PagerAdapter {

    /**
     * Question keys in pager order, one per page; each key is passed to ExamOneDao.find when its
     * page is built, and the list size is the page count.
     */
    private List<String> list;
    private Context context;
    /**
     * Receives the answer events of every page; the click handlers call it without a null check,
     * so setCountListener must run before the first tap on any page.
     */
    private CountLister countListener;

    public ExamOneFenLeiExerciseAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;

    }
    @Override
    public int getCount() {
        // The list must not be null; an empty list gives a pager with no pages.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the page view itself as the page
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // One-based page number passed to nextCallBack after a correct answer; for the first page,
        // position 0, the callback gets 1.
        final int tempPosition = position + 1;
        // Inflated with no parent because the view is added to the container by hand at the end of
        // this method.
        final View view = View.inflate(context, R.layout.item_exercise_topic, null);
        // The record is read again each time the pager builds this page, so a rebuilt page takes
        // its answered or open state from the record's specialAnswer and not from an earlier view.
        final ExamOne examOne = ExamOneDao.getInstance(context).find(list.get(position));
        final TextView tvQuesion = (TextView) view.findViewById(R.id.tv_quesion);
        final ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d);
        final TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a);
        final TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b);
        final TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c);
        final TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d);
        final ImageView ivExamPicture = (ImageView) view.findViewById(R.id.iv_exam_picture);
        final LinearLayout llSelectorA = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD = (LinearLayout) view.findViewById(R.id.ll_selector_d);
        final LinearLayout llQuestionItem = (LinearLayout) view.findViewById(R.id.ll_question_item);
        final FrameLayout flExam = (FrameLayout) view.findViewById(R.id.fl_exam);
        final TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        final TextView tvAnswerDetail = (TextView) view.findViewById(R.id.tv_answer_detail);

        // A null newurl means the question has no picture, and the image view is removed from the
        // layout.
        if(examOne.newurl == null){
            ivExamPicture.setVisibility(View.GONE);
        }else {
            ivExamPicture.setVisibility(View.VISIBLE);
            // The picture is looked up as a webp file; replace swaps every occurrence of jpg in
            // the name, so 12.jpg becomes 12.webp.
            String assetsName = examOne.newurl.replace("jpg","webp");
            // Bundled assets are tried first; a null bitmap sends the same name to Glide, which
            // loads it from the remote image folder and shows the err drawable if that load fails.
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(assetsName,context);
            if(bitmap != null){
                ivExamPicture.setImageBitmap(bitmap);
                LoggerUtil.systemOut("bitmap = "+assetsName);
            }else{
                LoggerUtil.systemOut("glide  = "+assetsName);
                Glide.with(context)
                        .load("http://api.learncar.example/Asset/imgs/" + assetsName)
                        .error(R.drawable.err)
                        .into(ivExamPicture);
            }
        }


        // Two rows are used when the record has no first option text (null or the literal string
        // null) or when type is "1"; rows A and B get fixed true and false labels and rows C and D
        // are hidden. type must not be null, since equals is called on it.
        if(examOne.answer_a == null || examOne.answer_a.equals("null") || examOne.type.equals("1")) {
            tvSelectorA.setText("正确");
            tvSelectorB.setText("错误");
            llSelectorC.setVisibility(View.GONE);
            llSelectorD.setVisibility(View.GONE);
        }else{
            // Otherwise all four row texts come straight from the record.
            tvSelectorA.setText(examOne.answer_a);
            tvSelectorB.setText(examOne.answer_b);
            tvSelectorC.setText(examOne.answer_c);
            tvSelectorD.setText(examOne.answer_d);
        }

        /**
         * 针对特殊项进行判断
         */
        if("1".equals(examOne.specialAnswer)){
            // A specialAnswer of "1" to "4" is treated as option A to D already chosen: every row
            // is locked, the chosen row gets dui when it equals ta and cuo otherwise, and the row
            // named by ta then gets dui with its letter in tvAnswer. ta must not be null here.
            // Example: specialAnswer "2" with ta "4" gives B cuo, D dui and 答案: D.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            if(examOne.ta.equals(examOne.specialAnswer)){
                ivSelectorA.setImageResource(R.drawable.dui);
                tvAnswer.setText("答案: A");
            }else {
                ivSelectorA.setImageResource(R.drawable.cuo);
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
            }

            // An answered question opens the answer panel and the explanation as soon as the page
            // is built, without a tap.
            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);
        }else if("2".equals(examOne.specialAnswer)){
            // Same steps as the branch above, with row B as the stored choice.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);

            if(examOne.ta.equals(examOne.specialAnswer)){
                ivSelectorB.setImageResource(R.drawable.dui);
                tvAnswer.setText("答案: B");
            }else {
                ivSelectorB.setImageResource(R.drawable.cuo);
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
            }

            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);
        }else if("3".equals(examOne.specialAnswer)){
            // Same steps, with row C as the stored choice.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);

            if(examOne.ta.equals(examOne.specialAnswer)){
                ivSelectorC.setImageResource(R.drawable.dui);
                tvAnswer.setText("答案: C");
            }else {
                ivSelectorC.setImageResource(R.drawable.cuo);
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
            }

            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);
        }else if("4".equals(examOne.specialAnswer)){
            // Same steps, with row D as the stored choice.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);

            if(examOne.ta.equals(examOne.specialAnswer)){
                ivSelectorD.setImageResource(R.drawable.dui);
                tvAnswer.setText("答案: D");
            }else {
                ivSelectorD.setImageResource(R.drawable.cuo);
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
            }


            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);
        }else {
            // Without a stored choice the answer panel and explanation stay hidden until a tap,
            // and all four rows accept input.
            flExam.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.GONE);
            tvAnswerDetail.setVisibility(View.GONE);
            llSelectorA.setClickable(true);
            llSelectorB.setClickable(true);
            llSelectorC.setClickable(true);
            llSelectorD.setClickable(true);
        }

        // Set for every question; whether it is seen depends only on the visibility chosen above
        // or by a later tap.
        tvAnswerDetail.setText(examOne.bestanswer);

        // Each row gets its own listener that writes its option number to the record, judges the
        // pick by comparing that number with ta, and then calls countCallBack once whatever the
        // outcome.
        llSelectorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four options are locked, so a second tap on the chosen option does nothing.
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);

                // The choice is stored before it is judged, so the record holds the tapped option
                // even when it was wrong.
                ExamOneDao.getInstance(context).updateFenLeiAnswer("1",examOne.id);

                // A correct pick writes "2" to both error tags, asks the listener to move on with
                // the one-based page number, and opens the answer panel with this row's letter.
                if("1".equals(examOne.ta)){
                    ivSelectorA.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateFeneiErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: A");
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                }else{
                    // A wrong pick writes "1" to both error tags and does not call nextCallBack,
                    // so the page stays and shows the right row instead.
                    ivSelectorA.setImageResource(R.drawable.cuo);
                    ExamOneDao.getInstance(context).updateFeneiErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }

                // Runs after both outcomes; on a correct pick it comes after nextCallBack.
                countListener.countCallBack();
            }

            // Opens the answer panel and marks the row named by ta with dui; a ta outside "1" to
            // "4" sets no letter and marks no row, and a null ta makes the string switch throw.
            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta){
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

        // Same flow as row A with option "2"; this handler locks rows A, C and D and the question
        // item layout.
        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorA.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);

                // The tapped option number is written before the tag updates, as in row A.
                ExamOneDao.getInstance(context).updateFenLeiAnswer("2",examOne.id);

                 // Option B is right only when ta is "2"; with ta "3", B gets cuo and showAnswer
                 // marks C with dui and shows 答案: C.
                 if("2".equals(examOne.ta)){
                    ivSelectorB.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateFeneiErrTag("2",examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: B");
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                }else{
                    ivSelectorB.setImageResource(R.drawable.cuo);
                    ExamOneDao.getInstance(context).updateFeneiErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);

                }
                // Reported once per tap, after the tag updates for either outcome.
                countListener.countCallBack();
            }

            // Same helper as row A's, bound to this page's views through the captured locals.
            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta){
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

        // Same flow with option "3"; this handler locks rows A, B and D and the question item
        // layout.
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorB.setClickable(false);
                llSelectorA.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);
                //只修改当前的用户答案，不对用户的正确错误做判断
                ExamOneDao.getInstance(context).updateFenLeiAnswer("3",examOne.id);

                // Option C is right only when ta is "3"; with ta "1", C gets cuo and A gets dui.
                if("3".equals(examOne.ta)){
                    ivSelectorC.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateFeneiErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: C");
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                }else{
                    ivSelectorC.setImageResource(R.drawable.cuo);
                    ExamOneDao.getInstance(context).updateFeneiErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }

                // Reported once per tap, after the tag updates for either outcome.
                countListener.countCallBack();
            }

            // Same helper as row A's, bound to this page's views.
            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta){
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

        // Same flow with option "4"; this handler locks rows A, B and C and the question item
        // layout.
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorA.setClickable(false);
                llQuestionItem.setClickable(false);
                //只修改当前的用户答案，不对用户的正确错误做判断
                ExamOneDao.getInstance(context).updateFenLeiAnswer("4",examOne.id);

                // Option D is right only when ta is "4"; with ta "2", D gets cuo and B gets dui.
                if("4".equals(examOne.ta)){
                    ivSelectorD.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateFeneiErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: D");
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                }else{
                    ivSelectorD.setImageResource(R.drawable.cuo);
                    ExamOneDao.getInstance(context).updateFeneiErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }

                // Reported once per tap, after the tag updates for either outcome.
                countListener.countCallBack();
            }

            // Same helper as row A's, bound to this page's views.
            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta){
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

        // setOnClickListener makes the options clickable again, so lock already answered questions afterwards
        if("1".equals(examOne.specialAnswer) || "2".equals(examOne.specialAnswer)
                || "3".equals(examOne.specialAnswer) || "4".equals(examOne.specialAnswer)){
            // Runs after all four listeners are attached, so answered pages end locked.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
        }

        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        // Full-width spaces are prepended to indent the first line of the question text.
        tvQuesion.setText("　　　"+examOne.question);
        // type "1" labels the page as a true-or-false question and any other type as single
        // choice; type must not be null.
        if(examOne.type.equals("1")){
            tvType.setText("判断题");
        }else{
            tvType.setText("单选题");
        }
        // The view is added here and returned as the page key, matching the identity check in
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this page.
        container.removeView((View) object);
    }

    /**
     * 监听事件，向外回调
     * @param countListener
     */
    public void setCountListener(CountLister countListener) {
        // Replaces any earlier listener; pages built before this call still reach the new one,
        // since the handlers read this field at tap time.
        this.countListener = countListener;
    }


    /**
     * Callbacks to the owner of the pager: countCallBack after every answer tap, and nextCallBack
     * with the one-based page number after a correct one.
     */
    public interface CountLister{
        void countCallBack();
        void nextCallBack(int position);
        void getIdCallBack(int id);
    }
}
