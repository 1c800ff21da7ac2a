/*
 * Shows a paged set of driving-exam practice questions, one page per question id, each graded on
 * the spot. For each page, instantiateItem loads the question record from ExamFourDao, fills the
 * layout with its video or picture, options and type, and wires click handlers on the option rows
 * and the submit button. Single-answer and true/false questions are graded on the first option
 * tap, while multi-choice ones gather toggled picks in a per-page array until submit. Grading
 * marks the option icons, reveals the answer panel, writes a tag back through
 * ExamFourDao.updateErrTag and reports totals through the CountLister set by setCountListener,
 * which must be set before any answer is graded.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.utils.GetAssetsFileUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;

import java.util.List;

/**
 * A ViewPager adapter whose grading counters are shared by all of its pages, so the totals it
 * reports cover every question answered since the adapter was built.
 */
public class ExamFourCollectAdapter extends PagerAdapter {


    /**
     * Question ids in page order: page index i shows the record found for list.get(i), and
     * getCount is simply the size of this list.
     */
    private List<String> list;
    private Context context;

    public ExamFourCollectAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // check is enough to match a view to its page.
        return view == object;
    }

    /**
     * Running total of wrong answers across all pages, not per question; each wrong grading
     * pre-increments it and passes the new total to countFalseNumCallBack.
     */
    private int wrongNum = 0;

    /**
     * Running total of correct answers across all pages; each correct grading pre-increments it
     * and passes the new total to countTrueNumCallBack.
     */
    private int trueNum = 0;

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {
        // The 1-based page number, handed to nextCallBack after a correct answer; for example,
        // page index 0 reports 1.
        final int tempPosition = position + 1;
        View view = View.inflate(context, R.layout.item_exercise_four_topic, null);
        // The id is turned into a string before lookup; the returned record is used without a null
        // check, so every id in the list must exist in the DAO.
        final ExamOne examOne = ExamFourDao.getInstance(context).find(list.get(position) + "");
        TextView tvQuesion = (TextView) view.findViewById(R.id.tv_quesion);
        final ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d);
        TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a);
        TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b);
        TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c);
        TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d);
        ImageView ivExamPicture = (ImageView) view.findViewById(R.id.iv_exam_picture);
        final LinearLayout llSelectorA = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD = (LinearLayout) view.findViewById(R.id.ll_selector_d);
        final LinearLayout llQuestionItem = (LinearLayout) view.findViewById(R.id.ll_question_item);
        final FrameLayout flExam = (FrameLayout) view.findViewById(R.id.fl_exam);
        final TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        final TextView tvAnswerDetail = (TextView) view.findViewById(R.id.tv_answer_detail);
        final Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        // Per-page pick state for options A to D (1 means picked). It is a final array so the
        // anonymous listeners can change its elements, and because it lives only in this call it
        // is lost when the page view is rebuilt.
        final int[] isClick = {0, 0, 0, 0};
        VideoView videoView = (VideoView) view.findViewById(R.id.vv_video);
        // Only a media name ending in "mp4" shows the video view, with its path resolved through
        // GetAssetsFileUtil; otherwise the video view is hidden.
        if (examOne.imageurl != null && examOne.imageurl.endsWith("mp4")) {
            videoView.setVisibility(View.VISIBLE);
            String videoPath = GetAssetsFileUtil.getVideoPath(context, examOne.imageurl);
            videoView.setVideoPath(videoPath);
            videoView.start();
            // Once prepared, the player is restarted and set to loop, so the clip repeats for as
            // long as the page is shown.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
        } else {
            videoView.setVisibility(View.GONE);
        }

        if (examOne.newurl == null) {
            ivExamPicture.setVisibility(View.GONE);
        } else {
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // Every "jpg" in the name becomes "webp" before the assets lookup, so "q12.jpg" is
            // looked up as "q12.webp".
            String substring = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut(substring);
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(substring, context);
            if (bitmap != null) {
                ivExamPicture.setImageBitmap(bitmap);
            } else {
                // When no bitmap comes back from the bundled assets, Glide loads the original,
                // unrenamed file name from a remote image host into the same view.
                Glide.with(context).load("http://api.exam-images.example/Asset/imgs/" + examOne.newurl).into(ivExamPicture);
            }
        }
        // A missing option A text or type "1" gives a two-option layout: A and B get fixed
        // true/false labels and rows C and D are hidden.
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
        // Type "1" and "2" questions are graded on the first tap and need no submit button; any
        // other type shows the submit button for multi-choice grading.
        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
            btnSubmit.setVisibility(View.GONE);
        } else if (examOne.type.equals("2")) {
            tvType.setText("单选题");
            btnSubmit.setVisibility(View.GONE);
        } else {
            tvType.setText("多选题");
            btnSubmit.setVisibility(View.VISIBLE);
        }

        // Submit grades a multi-choice question from the isClick picks gathered by the option
        // handlers.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sum = 0;
                String myAnster = "";
                for (int i : isClick) {
                    sum += i;
                }
                // With nothing picked the tap is ignored, so the button stays visible and nothing
                // is graded or counted.
                if (sum != 0) {
                    // The user's answer is built from the picked option numbers in A to D order;
                    // for example, picks A and C give "13". The button is hidden as soon as any
                    // pick is found.
                    if (isClick[0] == 1) {
                        myAnster = "1";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if (isClick[1] == 1) {
                        myAnster = myAnster + "2";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if (isClick[2] == 1) {
                        myAnster = myAnster + "3";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if (isClick[3] == 1) {
                        myAnster = myAnster + "4";
                        btnSubmit.setVisibility(View.GONE);
                    }

                    // Reveals the answer panel and locks all four option rows so the toggles can
                    // no longer change the picks after grading.
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                    llSelectorA.setClickable(false);
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    String answerText = "答案: ";
                    // Each option is marked by one of three cases: picked and in the key gets dui
                    // and adds its letter, picked and not in the key gets cuo, and not picked but
                    // in the key gets its own lettered marker and adds its letter. An option
                    // neither picked nor in the key keeps its toggle icon.
                    if (isClick[0] == 1 && examOne.ta.contains("1")) {
                        ivSelectorA.setImageResource(R.drawable.dui);
                        answerText = answerText + "A";

                    } else if (isClick[0] == 1 && !examOne.ta.contains("1")) {
                        ivSelectorA.setImageResource(R.drawable.cuo);
                    } else if (isClick[0] == 0 && examOne.ta.contains("1")) {
                        answerText = answerText + "A";
                        ivSelectorA.setImageResource(R.drawable.dui_a);

                    }
                    if (isClick[1] == 1 && examOne.ta.contains("2")) {
                        ivSelectorB.setImageResource(R.drawable.dui);
                        answerText = answerText + "B";

                    } else if (isClick[1] == 1 && !examOne.ta.contains("2")) {
                        ivSelectorB.setImageResource(R.drawable.cuo);

                    } else if (isClick[1] == 0 && examOne.ta.contains("2")) {
                        ivSelectorB.setImageResource(R.drawable.dui_b);
                        answerText = answerText + "B";
                    }
                    if (isClick[2] == 1 && examOne.ta.contains("3")) {
                        ivSelectorC.setImageResource(R.drawable.dui);
                        answerText = answerText + "C";

                    } else if (isClick[2] == 1 && !examOne.ta.contains("3")) {
                        ivSelectorC.setImageResource(R.drawable.cuo);
                    } else if (isClick[2] == 0 && examOne.ta.contains("3")) {
                        answerText = answerText + "C";
                        ivSelectorC.setImageResource(R.drawable.dui_c);

                    }

                    if (isClick[3] == 1 && examOne.ta.contains("4")) {
                        ivSelectorD.setImageResource(R.drawable.dui);
                        answerText = answerText + "D";
                    } else if (isClick[3] == 1 && !examOne.ta.contains("4")) {
                        ivSelectorD.setImageResource(R.drawable.cuo);
                    } else if (isClick[3] == 0 && examOne.ta.contains("4")) {
                        ivSelectorD.setImageResource(R.drawable.dui_d);
                        answerText = answerText + "D";
                    }

                    // The shown text lists only the correct letters, in A to D order; for example,
                    // key "24" gives "答案: BD" whatever the user picked.
                    tvAnswer.setText(answerText);
                    // Grading is an exact string match, so the key must list its digits in
                    // ascending order with no separators. For example, with key "13", picks A and
                    // C give "13" and pass, while A alone gives "1" and fails.
                    if (myAnster.equals(examOne.ta)) {
                        // Only a correct answer calls nextCallBack, and it does so before the true
                        // result and new total are reported.
                        countListener.nextCallBack(tempPosition);
                        countListener.isTrueCallBack(true);
                        countListener.countTrueNumCallBack(++trueNum);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                    } else {
                        countListener.isTrueCallBack(false);
                        countListener.countFalseNumCallBack(++wrongNum);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                    }

                }
            }
        });
        // The explanation text is set up front but stays hidden until a grading path makes it
        // visible.
        tvAnswerDetail.setText(examOne.bestanswer);

        //A答案选项
        llSelectorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type "3" toggles picks here; each tap flips isClick[0] and swaps the icon,
                // with no grading until submit.
                if (examOne.type.equals("3")) {
                    if (isClick[0] == 0) {
                        ivSelectorA.setImageResource(R.drawable.a);
                        isClick[0] = 1;
                    } else {
                        ivSelectorA.setImageResource(R.drawable.a2);
                        isClick[0] = 0;
                    }

                } else {
                    // Single-answer path. All options are locked so no option can be graded a
                    // second time.
                    llSelectorA.setClickable(false);
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);

                    // The literal comes first, so a null key counts as wrong here instead of
                    // throwing. A correct tap tags the record with "2", advances via nextCallBack,
                    // bumps the shared correct total and reveals the answer.
                    if ("1".equals(examOne.ta)) {
                        ivSelectorA.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);

                        countListener.nextCallBack(tempPosition);
                        countListener.countTrueNumCallBack(++trueNum);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: A");
                        countListener.isTrueCallBack(true);
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        // A wrong tap marks A with cuo, tags the record with "1", bumps the shared
                        // wrong total, then showAnswer reveals the panel and marks the correct
                        // option.
                        ivSelectorA.setImageResource(R.drawable.cuo);
                        countListener.isTrueCallBack(false);
                        countListener.countFalseNumCallBack(++wrongNum);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);

                        showAnswer(examOne.ta);

                    }
                }
            }

            // Reveals the answer panel and marks the single correct option given by key ta.
            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                // A switch on a null string throws NullPointerException, so ta must be non-null
                // here. A key other than "1" to "4" sets no answer text and marks no option,
                // though the panel still opens.
                switch (ta) {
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
        //B答案选项
        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi-choice toggle for option B, the same as option A but on isClick[1].
                if (examOne.type.equals("3")) {
                    if (isClick[1] == 0) {
                        ivSelectorB.setImageResource(R.drawable.b);
                        isClick[1] = 1;
                    } else {
                        ivSelectorB.setImageResource(R.drawable.b2);
                        isClick[1] = 0;
                    }
                } else {
                    llSelectorA.setClickable(false);
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    // Besides the four option rows, the whole question item is also made
                    // unclickable here.
                    llQuestionItem.setClickable(false);

                    // A correct B tap must match the key "2" exactly; the correct and wrong paths
                    // follow the same order of calls as option A.
                    if ("2".equals(examOne.ta)) {
                        ivSelectorB.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);
                        countListener.countTrueNumCallBack(++trueNum);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: B");
                        countListener.isTrueCallBack(true);
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorB.setImageResource(R.drawable.cuo);
                        countListener.isTrueCallBack(false);
                        countListener.countFalseNumCallBack(++wrongNum);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);

                        showAnswer(examOne.ta);


                    }
                }
            }

            // A copy of option A's showAnswer, bound to the same page views.
            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta) {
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
        //C选项
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi-choice toggle for option C on isClick[2]; the row is only reachable when
                // the four-option layout is shown.
                if (examOne.type.equals("3")) {
                    if (isClick[2] == 0) {
                        ivSelectorC.setImageResource(R.drawable.c);
                        isClick[2] = 1;
                    } else {
                        ivSelectorC.setImageResource(R.drawable.c2);
                        isClick[2] = 0;
                    }

                } else {
                    llSelectorB.setClickable(false);
                    llSelectorA.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    llQuestionItem.setClickable(false);

                    // C is correct only when the key is exactly "3"; the rows and the question
                    // item are locked before grading.
                    if ("3".equals(examOne.ta)) {
                        ivSelectorC.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);

                        countListener.nextCallBack(tempPosition);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: C");
                        countListener.countTrueNumCallBack(++trueNum);
                        countListener.isTrueCallBack(true);
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorC.setImageResource(R.drawable.cuo);
                        countListener.isTrueCallBack(false);
                        countListener.countFalseNumCallBack(++wrongNum);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);

                        showAnswer(examOne.ta);

                    }
                }
            }

            // A copy of option A's showAnswer, bound to the same page views.
            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta) {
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
        //D选项
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi-choice toggle for option D on isClick[3].
                if (examOne.type.equals("3")) {
                    if (isClick[3] == 0) {
                        ivSelectorD.setImageResource(R.drawable.d);
                        isClick[3] = 1;
                    } else {
                        ivSelectorD.setImageResource(R.drawable.d2);
                        isClick[3] = 0;
                    }
                } else {
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorA.setClickable(false);
                    llSelectorD.setClickable(false);
                    llQuestionItem.setClickable(false);
                    // D is correct only when the key is exactly "4"; the correct path tags "2" and
                    // advances, and the wrong path tags "1" and reveals the key.
                    if ("4".equals(examOne.ta)) {
                        ivSelectorD.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);

                        countListener.nextCallBack(tempPosition);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: D");
                        countListener.countTrueNumCallBack(++trueNum);
                        countListener.isTrueCallBack(true);
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorD.setImageResource(R.drawable.cuo);
                        countListener.isTrueCallBack(false);
                        countListener.countFalseNumCallBack(++wrongNum);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);

                        showAnswer(examOne.ta);

                    }
                }
            }

            // A copy of option A's showAnswer, bound to the same page views.
            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta) {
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

        // The question text is prefixed with full-width spaces to indent its first line.
        tvQuesion.setText("　　　" + examOne.question);
        // The page must be added to the container before it is returned, or ViewPager has nothing
        // to display for this position.
        container.addView(view);
        return view;
    }

    //解决数据更新问题
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager drop and rebuild every page on
        // notifyDataSetChanged, so a changed id list shows up, at the cost of resetting each
        // page's picks and shown answers.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as this page's key object.
        container.removeView((View) object);
    }

    /**
     * Callbacks fired by grading, all from the UI thread inside click handlers.
     */
    public interface CountLister {
        void countTrueNumCallBack(int number);
        void countFalseNumCallBack(int number);

        /**
         * Receives the 1-based number of the page just answered correctly.
         */
        void nextCallBack(int use);

        void isTrueCallBack(boolean TF);
    }

    /**
     * Called without null checks from every grading path, so it must be set before the user can
     * tap an option or submit.
     */
    private CountLister countListener;

    /**
     * Replaces any earlier listener; pages already built use the new one, since their handlers
     * read this field at click time.
     */
    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }

}
