/*
 * Builds one ViewPager page per exam question. Each page loads its question record from
 * ExamFourDao by 1-based position, fills in the question text, an optional looping video and an
 * optional picture, and wires the option rows for answering. True/false and single-choice
 * questions are graded on the first tap. Multiple-choice questions collect toggled picks in a
 * per-page array and are graded when the submit button is pressed. Every grading writes the chosen
 * answer and right/wrong tags through the DAO and then reports to the CountLister, so
 * setCountListener must be called before the user can answer. Pages for questions already answered
 * are rebuilt from the stored system answer, shown graded and locked.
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
import com.zennevo.yylearncar.utils.ToastUtil;

/**
 * The adapter keeps no per-page state of its own. Every instantiateItem call inflates a fresh view
 * and reads the record again, so anything a page must remember across being destroyed has to go
 * through the DAO.
 */
public class ExamFourSystemExerciseAdapter extends PagerAdapter {
    /**
     * Number of pages the ViewPager shows. It is set only in the constructor, so a different
     * question count needs a new adapter.
     */
    private int totalCount;
    /**
     * Used to inflate pages, open the DAO, load images through Glide and show toasts.
     */
    private Context context;
    /**
     * Receives a callback after every graded answer. It is dereferenced without a null check in
     * every grading path.
     */
    private CountLister countListener;

    /**
     * totalCount should not exceed the number of records the DAO can find, because page i looks up
     * the record keyed i+1.
     */
    public ExamFourSystemExerciseAdapter(Context context, int totalCount) {
        this.totalCount = totalCount;
        this.context = context;
    }


    @Override
    public int getCount() {
        return totalCount;
    }

    /**
     * instantiateItem returns the inflated page view itself as the key object, so identity
     * comparison is enough to match a view to its page.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Builds, fills and attaches the page for one position, and returns that view as its key. The
     * options are first set up for the question type, then the stored answer decides whether the
     * page opens graded or open, then click handlers are attached, and finally answered pages are
     * locked again.
     */
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Records are keyed by 1-based position, so page 0 loads record "1". The same 1-based
        // value is passed to nextCallBack.
        final int tempPosition = position + 1;
        final View view = View.inflate(context, R.layout.item_exercise_four_topic, null);
        // find takes the key as a String, hence the concatenation with an empty string.
        final ExamOne examOne = ExamFourDao.getInstance(context).find(tempPosition + "");
        TextView tvQuesion = (TextView) view.findViewById(R.id.tv_quesion);
        final ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d);
        final TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a);
        final TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b);
        final TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c);
        final TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d);
        ImageView ivExamPicture = (ImageView) view.findViewById(R.id.iv_exam_picture);
        final LinearLayout llSelectorA = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD = (LinearLayout) view.findViewById(R.id.ll_selector_d);
        VideoView videoView = (VideoView) view.findViewById(R.id.vv_video);
        final LinearLayout llQuestionItem = (LinearLayout) view.findViewById(R.id.ll_question_item);
        final FrameLayout flExam = (FrameLayout) view.findViewById(R.id.fl_exam);
        final TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        final TextView tvAnswerDetail = (TextView) view.findViewById(R.id.tv_answer_detail);
        final Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        // Multiple-choice picks for this page only, one slot per option A to D, where 1 means
        // picked. The click listeners below share this array. It is rebuilt empty every time the
        // page is re-instantiated, so picks that were not yet submitted are lost when the page
        // leaves the ViewPager's window.
        final int[] isClick = {0, 0, 0, 0};

        //判断如果是视频文件,则显示视频
        if (examOne.imageurl != null && examOne.imageurl.endsWith("mp4")) {
            // The test is a plain suffix check on "mp4". The file name is turned into a playable
            // path by GetAssetsFileUtil.
            String videoPath = GetAssetsFileUtil.getVideoPath(context, examOne.imageurl);
            videoView.setVideoPath(videoPath);
            videoView.start();
            // Playback is started again once the player is prepared and set to loop, so the clip
            // repeats for as long as the page is shown.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }
        //判断是否有图片
        if (examOne.newurl == null) {
            ivExamPicture.setVisibility(View.GONE);
        } else {
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // String.replace swaps every occurrence of "jpg", not only the extension, to form the
            // name of the bundled webp copy. For example, "12.jpg" becomes "12.webp".
            String newUrl = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut(newUrl);
            // The bundled image is tried first. A null bitmap means no local copy exists.
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(newUrl, context);
            if (bitmap != null) {
                ivExamPicture.setImageBitmap(bitmap);
            } else {
                // The fallback request uses the original newurl, not the webp name, appended to a
                // fixed remote image path. Glide loads it asynchronously into the view.
                Glide.with(context).load("http://api.drivingschool.example/Asset/imgs/" + examOne.newurl).into(ivExamPicture);
            }
        }

        // Full option texts are used only when answer_a is present, is not the literal string
        // "null", and the type is not "1". Otherwise the page becomes a true/false question: A and
        // B get fixed true and false labels, and rows C and D are hidden. So a type-2 record
        // without option texts also shows only two options.
        if (examOne.answer_a != null && !examOne.answer_a.equals("null") && !examOne.type.equals("1")) {
            tvSelectorA.setText(examOne.answer_a);
            tvSelectorB.setText(examOne.answer_b);
            tvSelectorC.setText(examOne.answer_c);
            tvSelectorD.setText(examOne.answer_d);
        } else {
            //判断题
            tvSelectorA.setText("正确");
            tvSelectorB.setText("错误");
            llSelectorC.setVisibility(View.GONE);
            llSelectorD.setVisibility(View.GONE);
        }

        // Type codes used throughout the page are "1" true/false, "2" single choice, and anything
        // else multiple choice. Only multiple choice needs the submit button, because the other
        // types are graded on the first tap.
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

        // Grades a multiple-choice question from the isClick array. It does nothing but show a
        // toast when no option is picked.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sum counts picked options. myAnster is built from the digits 1 to 4 of the
                // picked options, always in ascending order.
                int sum = 0;
                String myAnster = "";
                for (int anIsClick : isClick) {
                    sum = sum + anIsClick;
                }
                if (sum == 0) {
                    ToastUtil.showMsg(context, "您还没有选择答案哦~");
                } else {
                    // For example, picking A and C gives myAnster "13". The button is hidden as
                    // soon as any option contributes, so the question cannot be submitted twice.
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
                    // The picks are stored as the system answer before any grading UI changes.
                    // This stored value is what later rebuilds the page in its answered state.
                    ExamFourDao.getInstance(context).updateSystemAnswer(myAnster, examOne.id);

                    // Shows the answer panel and disables every option row, so toggling after
                    // submission cannot change isClick.
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                    llSelectorA.setClickable(false);
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    String answer = "答案: ";
                    LoggerUtil.i("isClick", "isClick[0] : " + isClick[0] + " isClick[1]: " + isClick[1] + " isClick[2]: " + isClick[2] + "  isClick[3]: " + isClick[3]);
                    // Each option gets one of three marks. A picked correct option gets dui and
                    // adds its letter. A picked wrong option gets cuo. An unpicked correct option
                    // gets its lettered dui image and adds its letter. An unpicked wrong option
                    // keeps its current image. For example, with ta "124" and picks A and C, the
                    // marks are A dui, B dui_b, C cuo and D dui_d, and the label reads ABD.
                    if (isClick[0] == 1 && examOne.ta.contains("1")) {
                        ivSelectorA.setImageResource(R.drawable.dui);
                        answer = answer + "A";
                    } else if (isClick[0] == 1 && !examOne.ta.contains("1")) {
                        ivSelectorA.setImageResource(R.drawable.cuo);
                    } else if (isClick[0] == 0 && examOne.ta.contains("1")) {
                        answer = answer + "A";
                        ivSelectorA.setImageResource(R.drawable.dui_a);
                    }

                    if (isClick[1] == 1 && examOne.ta.contains("2")) {
                        ivSelectorB.setImageResource(R.drawable.dui);
                        answer = answer + "B";
                    } else if (isClick[1] == 1 && !examOne.ta.contains("2")) {
                        ivSelectorB.setImageResource(R.drawable.cuo);
                    } else if (isClick[1] == 0 && examOne.ta.contains("2")) {
                        ivSelectorB.setImageResource(R.drawable.dui_b);
                        answer = answer + "B";
                    }

                    if (isClick[2] == 1 && examOne.ta.contains("3")) {
                        ivSelectorC.setImageResource(R.drawable.dui);
                        answer = answer + "C";
                    } else if (isClick[2] == 1 && !examOne.ta.contains("3")) {
                        ivSelectorC.setImageResource(R.drawable.cuo);
                    } else if (isClick[2] == 0 && examOne.ta.contains("3")) {
                        answer = answer + "C";
                        ivSelectorC.setImageResource(R.drawable.dui_c);
                    }

                    if (isClick[3] == 1 && examOne.ta.contains("4")) {
                        ivSelectorD.setImageResource(R.drawable.dui);
                        answer = answer + "D";
                    } else if (isClick[3] == 1 && !examOne.ta.contains("4")) {
                        ivSelectorD.setImageResource(R.drawable.cuo);
                    } else if (isClick[3] == 0 && examOne.ta.contains("4")) {
                        ivSelectorD.setImageResource(R.drawable.dui_d);
                        answer = answer + "D";
                    }
                    // The label lists every correct letter, whether or not it was picked.
                    tvAnswer.setText(answer);


                    // Grading is an exact string match, so the answer counts as correct only when
                    // ta holds the same digits in the same ascending order with nothing else.
                    // Partial picks such as "12" against "124" are wrong.
                    if (myAnster.equals(examOne.ta)) {
                        // On a correct answer nextCallBack runs before the tags are written. Both
                        // tags are set to "2" for correct and "1" for wrong. countCallBack runs in
                        // both cases, after the DAO writes.
                        countListener.nextCallBack(tempPosition);
                        ExamFourDao.getInstance(context).updateSystemErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.countCallBack();
                    } else {
                        ExamFourDao.getInstance(context).updateSystemErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        countListener.countCallBack();
                    }
                }

            }
        });
        //多选
        if (examOne.type.equals("3") && !examOne.systemAnswer.equals("0")) {
            // A stored systemAnswer other than "0" means this multiple-choice question was already
            // submitted. The page is redrawn graded and locked, with no submit button.
            // systemAnswer is dereferenced here without a null check.
            btnSubmit.setVisibility(View.GONE);
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);

            String ans = "答案: ";
            // Same marks as in the submit handler, but they are derived from the stored answer
            // with contains. The extra else branch resets an option that is neither picked nor
            // correct to its plain image, because no picks were made on this fresh view.
            if (examOne.systemAnswer.contains("1") && examOne.ta.contains("1")) {
                ivSelectorA.setImageResource(R.drawable.dui);
                ans = ans + "A";
            } else if (examOne.systemAnswer.contains("1") && !examOne.ta.contains("1")) {
                ivSelectorA.setImageResource(R.drawable.cuo);
            } else if (!examOne.systemAnswer.contains("1") && examOne.ta.contains("1")) {
                ivSelectorA.setImageResource(R.drawable.dui_a);
                ans = ans + "A";
            } else {
                ivSelectorA.setImageResource(R.drawable.a2);
            }

            if (examOne.systemAnswer.contains("2") && examOne.ta.contains("2")) {
                ivSelectorB.setImageResource(R.drawable.dui);
                ans = ans + "B";
            } else if (examOne.systemAnswer.contains("2") && !examOne.ta.contains("2")) {
                ivSelectorB.setImageResource(R.drawable.cuo);
            } else if (!examOne.systemAnswer.contains("2") && examOne.ta.contains("2")) {
                ivSelectorB.setImageResource(R.drawable.dui_b);
                ans = ans + "B";
            } else {
                ivSelectorB.setImageResource(R.drawable.b2);
            }

            if (examOne.systemAnswer.contains("3") && examOne.ta.contains("3")) {
                ivSelectorC.setImageResource(R.drawable.dui);
                ans = ans + "C";
            } else if (examOne.systemAnswer.contains("3") && !examOne.ta.contains("3")) {
                ivSelectorC.setImageResource(R.drawable.cuo);
            } else if (!examOne.systemAnswer.contains("3") && examOne.ta.contains("3")) {
                ivSelectorC.setImageResource(R.drawable.dui_c);
                ans = ans + "C";
            } else {
                ivSelectorC.setImageResource(R.drawable.c2);
            }

            if (examOne.systemAnswer.contains("4") && examOne.ta.contains("4")) {
                ivSelectorD.setImageResource(R.drawable.dui);
                ans = ans + "D";
            } else if (examOne.systemAnswer.contains("4") && !examOne.ta.contains("4")) {
                ivSelectorD.setImageResource(R.drawable.cuo);
            } else if (!examOne.systemAnswer.contains("4") && examOne.ta.contains("4")) {
                ivSelectorD.setImageResource(R.drawable.dui_d);
                ans = ans + "D";
            } else {
                ivSelectorD.setImageResource(R.drawable.d2);
            }
            tvAnswer.setText(ans);

        } else if (examOne.type.equals("1") || examOne.type.equals("2")) {
            //判断或者单选
            llSelectorA.setClickable(false);
            // True/false and single-choice options are locked here even when unanswered.
            // setOnClickListener below makes them clickable again, and the final block re-locks
            // only the answered ones.
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);

            // The stored answer is a single digit, "1" to "4". The chosen option is marked dui if
            // it matches ta. Otherwise it is marked cuo and the correct option is marked dui. When
            // systemAnswer matches none of the four digits, as with "0" for unanswered, none of
            // these branches runs and the panel is left as inflated.
            if ("1".equals(examOne.systemAnswer)) {
                if (examOne.ta.equals(examOne.systemAnswer)) {
                    ivSelectorA.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: A");
                } else {
                    // The inner "1" branch can only re-mark A when ta equals "1", which the outer
                    // equality test has already handled. The same holds for the matching inner
                    // branches below.
                    ivSelectorA.setImageResource(R.drawable.cuo);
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
                }
                // The panel is shown only after a stored answer has been redrawn.
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            } else if ("2".equals(examOne.systemAnswer)) {
                if (examOne.ta.equals(examOne.systemAnswer)) {
                    ivSelectorB.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: B");
                } else {
                    ivSelectorB.setImageResource(R.drawable.cuo);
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
                }
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            } else if ("3".equals(examOne.systemAnswer)) {
                if (examOne.ta.equals(examOne.systemAnswer)) {
                    ivSelectorC.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: C");
                } else {
                    ivSelectorC.setImageResource(R.drawable.cuo);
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
                }
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            } else if ("4".equals(examOne.systemAnswer)) {
                if (examOne.ta.equals(examOne.systemAnswer)) {
                    ivSelectorD.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: D");
                } else {
                    ivSelectorD.setImageResource(R.drawable.cuo);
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
                }
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            }
        } else {
            //未做过
            flExam.setVisibility(View.GONE);
            // Reached for an unanswered multiple-choice question, or for any type code outside
            // "1", "2" and "3". The panel is hidden and all four rows are opened for picking.
            tvAnswer.setVisibility(View.GONE);
            tvAnswerDetail.setVisibility(View.GONE);
            llSelectorA.setClickable(true);
            llSelectorB.setClickable(true);
            llSelectorC.setClickable(true);
            llSelectorD.setClickable(true);
        }
        // The explanation text is set on every page. It stays hidden until the panel is made
        // visible.
        tvAnswerDetail.setText(examOne.bestanswer);
        // Option A handler. For multiple choice it only toggles the pick. For other types it
        // grades immediately with "1" as the answer, so on true/false pages A stands for the true
        // label.
        llSelectorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling swaps between the highlighted image and the plain image and flips
                // isClick[0]. Nothing is stored until submit is pressed.
                if (examOne.type.equals("3")) {
                    if (isClick[0] == 0) {
                        ivSelectorA.setImageResource(R.drawable.a);
                        isClick[0] = 1;
                    } else {
                        ivSelectorA.setImageResource(R.drawable.a2);
                        isClick[0] = 0;
                    }
                } else {
                    // All rows are locked before anything is written, so a second tap cannot grade
                    // the question again.
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    llSelectorA.setClickable(false);
                    // The tapped digit is stored before grading, matching the order used by the
                    // submit handler.
                    ExamFourDao.getInstance(context).updateSystemAnswer("1", examOne.id);
                    // Compared with "1".equals so a null ta counts as wrong here instead of
                    // throwing. A wrong answer is then passed to showAnswer to mark the correct
                    // option.
                    if ("1".equals(examOne.ta)) {
                        ivSelectorA.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateSystemErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);

                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: A");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorA.setImageResource(R.drawable.cuo);
                        ExamFourDao.getInstance(context).updateSystemErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        // The tapped option was already marked cuo above. showAnswer then marks
                        // the correct option dui and reveals the panel.
                        showAnswer(examOne.ta);
                    }
                    // Runs after both the correct and the wrong path, once per graded tap.
                    countListener.countCallBack();
                }
            }

            // Reveals the panel and marks the option whose digit equals ta. A ta outside "1" to
            // "4" shows the panel with no option marked and the label left unchanged. Each option
            // handler declares its own copy of this method, and each copy works on the same views.
            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                // A switch on a String throws NullPointerException when ta is null.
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
        // Option B handler. It mirrors the A handler with digit "2", so on true/false pages B
        // stands for the false label. It also makes the question row non-clickable.
        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (examOne.type.equals("3")) {
                    // Flips the multiple-choice pick for B. The image pair is b and b2.
                    if (isClick[1] == 0) {
                        ivSelectorB.setImageResource(R.drawable.b);
                        isClick[1] = 1;
                    } else {
                        ivSelectorB.setImageResource(R.drawable.b2);
                        isClick[1] = 0;
                    }
                } else {
                    llSelectorA.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    llQuestionItem.setClickable(false);
                    llSelectorB.setClickable(false);
                    // Stores "2" as the answer. Correct when ta is exactly "2".
                    ExamFourDao.getInstance(context).updateSystemAnswer("2", examOne.id);
                    if ("2".equals(examOne.ta)) {
                        ivSelectorB.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateSystemErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);

                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: B");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorB.setImageResource(R.drawable.cuo);
                        ExamFourDao.getInstance(context).updateSystemErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        showAnswer(examOne.ta);
                    }
                    countListener.countCallBack();
                }
            }

            // Same behaviour as the showAnswer declared in the A handler.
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
        // Option C handler, mirroring A with digit "3". Row C is hidden on true/false pages, so
        // this path runs for choice questions only.
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    llSelectorD.setClickable(false);
                    llQuestionItem.setClickable(false);
                    llSelectorC.setClickable(false);
                    // Stores "3" as the answer. Correct when ta is exactly "3".
                    ExamFourDao.getInstance(context).updateSystemAnswer("3", examOne.id);
                    if ("3".equals(examOne.ta)) {
                        ivSelectorC.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateSystemErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);

                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: C");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorC.setImageResource(R.drawable.cuo);
                        ExamFourDao.getInstance(context).updateSystemErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        showAnswer(examOne.ta);
                    }
                    countListener.countCallBack();
                }
            }

            // Same behaviour as the showAnswer declared in the A handler.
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
        // Option D handler, mirroring A with digit "4". Like C, it is hidden on true/false pages.
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    llQuestionItem.setClickable(false);
                    llSelectorD.setClickable(false);
                    // Stores "4" as the answer. Correct when ta is exactly "4".
                    ExamFourDao.getInstance(context).updateSystemAnswer("4", examOne.id);

                    if ("4".equals(examOne.ta)) {
                        ivSelectorD.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateSystemErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);

                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: D");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorD.setImageResource(R.drawable.cuo);
                        ExamFourDao.getInstance(context).updateSystemErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        showAnswer(examOne.ta);
                    }
                    countListener.countCallBack();
                }
            }

            // Same behaviour as the showAnswer declared in the A handler.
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

        // Setting the listeners makes the options clickable again, so an answered question is
        // locked once more here.
        if ((examOne.type.equals("1") || examOne.type.equals("2") || examOne.type.equals("3"))
                && examOne.systemAnswer != null && !examOne.systemAnswer.equals("0")) {
            // Unlike the checks above, this one tolerates a null systemAnswer and treats it like
            // "0", leaving the rows open.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
        }
        // The question text is indented with three full-width spaces.
        tvQuesion.setText("　　　" + examOne.question);
        // The page must be added to the container before it is returned, as PagerAdapter requires
        // when the view itself is the key.
        container.addView(view);
        return view;
    }

    /**
     * Removes the page view, which is also its key object. Its isClick picks and listeners go with
     * it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * Callbacks fired from the grading paths. countCallBack follows every graded answer.
     * nextCallBack runs only for a correct answer, with the page's 1-based position.
     */
    public interface CountLister {
        void countCallBack();

        void nextCallBack(int position);

        void getIdCallBack(int id);
    }


    /**
     * Must be called before any option can be answered, since the grading handlers call the
     * listener directly.
     */
    public void setCountListener(CountLister listener) {
        this.countListener = listener;
    }
}
