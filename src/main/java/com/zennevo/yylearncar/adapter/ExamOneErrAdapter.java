/*
 * Builds one ViewPager page per question id in the list. Each page loads its ExamOne record
 * through ExamOneDao and fills the shared item_exercise_topic layout with the question text, an
 * optional picture, and either two fixed labels or four answer texts, then waits for one tap. A
 * tap on an option locks every option, writes the chosen code and an error tag back through the
 * DAO, and marks the option with the dui or cuo drawable. It then reports the outcome to the
 * registered CountLister. The right and wrong tallies live on the adapter, so they accumulate
 * across all pages. setCountListener must be called before the first tap, because the handlers
 * call the listener directly.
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

public class ExamOneErrAdapter extends PagerAdapter {
    /**
     * Question ids, one per page; list.get(position) is the key passed to ExamOneDao.find.
     */
    private List<String> list;
    private Context context;
    /**
     * Receives every tap outcome; stays null until setCountListener runs.
     */
    private CountLister countListener;
    /**
     * Running counts shared by all pages of this adapter. Each handler pre-increments before
     * reporting, so the first correct tap on any page reports 1 and the next one reports 2.
     */
    private int trueNum = 0;
    private int falseNum = 0;

    public ExamOneErrAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count follows the id list's size at call time; an empty list gives no pages.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // One-based number of this page, which equals the index of the following page: page 0
        // answered correctly calls nextCallBack(1).
        final int tempPosition = position + 1;
        View view = View.inflate(context, R.layout.item_exercise_topic, null);
        // The record is fetched again each time the page is created, so a re-created page shows
        // the current DAO state. examOne is dereferenced below without a null check, so each id
        // must exist.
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

        // A null newurl hides the picture; otherwise the picture is taken from bundled assets
        // first and from the network only when no asset bitmap comes back.
        if(examOne.newurl==null){
            ivExamPicture.setVisibility(View.GONE);
        }else{
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // Assets hold the picture in webp form, and replace swaps every "jpg" substring, so
            // "12.jpg" looks up "12.webp". The network fallback below still uses the original
            // name.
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

        // A missing answer_a or a type of "1" switches to the two-option layout: A and B get fixed
        // labels and C and D are hidden, so only codes "1" and "2" can be picked. type must be
        // non-null, since it is compared with equals here and again below.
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
        // The explanation text is set now but stays out of sight until a handler makes it visible.
        tvAnswerDetail.setText(examOne.bestanswer);

        TextView tvType = (TextView) view.findViewById(R.id.tv_type);

        // Prefixed with three full-width spaces to indent the question's first line.
        tvQuesion.setText("　　　" + examOne.question);

        // Only type "1" selects the first label; every other value falls through to the second.
        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
        } else {
            tvType.setText("单选题");
        }
        // Option A's handler; the B, C and D handlers below repeat it with codes "2", "3" and "4"
        // and their own icon. It first turns off every option and the question container, so each
        // built page can be answered only once, then records the choice before judging it against
        // examOne.ta.
        llSelectorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);

                // The picked code "1" is stored before the comparison, so the choice is saved
                // whether it is right or wrong.
                ExamOneDao.getInstance(context).updateSystemAnswer("1", examOne.id);

                // ta holds the correct code as a string. Comparing from the literal side means a
                // null ta goes to the wrong branch instead of throwing here.
                if ("1".equals(examOne.ta)) {
                    ivSelectorA.setImageResource(R.drawable.dui);
                    // Correct path: the tally is pre-incremented, both error tags are set to "2",
                    // and nextCallBack receives the following page's index. The answer panel is
                    // then shown, but tvAnswer's text is not written on this path.
                    countListener.countTrueNumCallBack(++trueNum);
                    ExamOneDao.getInstance(context).updateSystemErrTag("2",examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2",examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    countListener.isTrueCallBack(true);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                } else {
                    // Wrong path: both error tags become "1", no nextCallBack is sent, and
                    // showAnswer marks the correct option next to the cuo icon.
                    countListener.countFalseNumCallBack(++falseNum);
                    ivSelectorA.setImageResource(R.drawable.cuo);
                    countListener.isTrueCallBack(false);
                    ExamOneDao.getInstance(context).updateSystemErrTag("1",examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1",examOne.id);
                    showAnswer(examOne.ta);
                }
            }

            // Reveals the answer panel and marks the option whose code matches anss. anss must be
            // non-null, because a switch on a null String throws NullPointerException. A code
            // outside "1" to "4" reveals the panel with no option marked and tvAnswer unchanged.
            private void showAnswer(String anss) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (anss) {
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

        // Same flow as option A with code "2". Here isTrueCallBack(true) fires before the tags are
        // written, whereas A fires it last.
        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);

                ExamOneDao.getInstance(context).updateSystemAnswer("2", examOne.id);

                if ("2".equals(examOne.ta)) {
                    ivSelectorB.setImageResource(R.drawable.dui);
                    countListener.countTrueNumCallBack(++trueNum);
                    countListener.isTrueCallBack(true);
                    ExamOneDao.getInstance(context).updateSystemErrTag("2",examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2",examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                } else {
                    countListener.countFalseNumCallBack(++falseNum);
                    ivSelectorB.setImageResource(R.drawable.cuo);
                    countListener.isTrueCallBack(false);
                    ExamOneDao.getInstance(context).updateSystemErrTag("1",examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1",examOne.id);
                    showAnswer(examOne.ta);
                }
            }

            // Identical to option A's showAnswer, so any change has to be made in all four copies.
            private void showAnswer(String anss) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (anss) {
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
        // Option C with code "3". The view is GONE in the two-option layout and receives no taps
        // there, so this handler only runs for four-option questions.
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);

                ExamOneDao.getInstance(context).updateSystemAnswer("3", examOne.id);

                if ("3".equals(examOne.ta)) {
                    ivSelectorC.setImageResource(R.drawable.dui);
                    countListener.countTrueNumCallBack(++trueNum);
                    ExamOneDao.getInstance(context).updateSystemErrTag("2",examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2",examOne.id);
                    countListener.nextCallBack(tempPosition);
                    countListener.isTrueCallBack(true);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                } else {
                    ivSelectorC.setImageResource(R.drawable.cuo);
                    countListener.countFalseNumCallBack(++falseNum);
                    countListener.isTrueCallBack(false);
                    ExamOneDao.getInstance(context).updateSystemErrTag("1",examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1",examOne.id);
                    showAnswer(examOne.ta);
                }
            }

            private void showAnswer(String anss) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (anss) {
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
        // Option D with code "4"; like C, it is reachable only when the four-option layout is
        // shown. Its correct path writes both tags before any listener call.
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);

                ExamOneDao.getInstance(context).updateSystemAnswer("4", examOne.id);

                if ("4".equals(examOne.ta)) {
                    ivSelectorD.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateSystemErrTag("2",examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2",examOne.id);
                    countListener.countTrueNumCallBack(++trueNum);
                    countListener.isTrueCallBack(true);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                } else {
                    ivSelectorD.setImageResource(R.drawable.cuo);
                    countListener.isTrueCallBack(false);
                    countListener.countFalseNumCallBack(++falseNum);
                    ExamOneDao.getInstance(context).updateSystemErrTag("1",examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1",examOne.id);
                    showAnswer(examOne.ta);
                }
            }

            private void showAnswer(String anss) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (anss) {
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

        // The page view is added to the container and returned as its own key, matching
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page. Each rebuilt
        // page reloads its record and starts unanswered with fresh handlers, while trueNum and
        // falseNum keep their totals.
        return POSITION_NONE;
    }

    /**
     * Callbacks fired from the option handlers. nextCallBack fires only after a correct tap, with
     * the next page's index. isTrueCallBack fires after every tap. The two count callbacks carry
     * the updated adapter-wide tallies.
     */
    public interface CountLister {
        void nextCallBack(int tempPosition);

        void isTrueCallBack(boolean b);

        void countTrueNumCallBack(int trueNum);

        void countFalseNumCallBack(int falseNum);
    }

    /**
     * Must be called before any option can be tapped.
     */
    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }
}
