/*
 * Builds one pager page per question id in the list, loading each question record through
 * ExamFourDao and filling in its text, an optional looping video or picture, and up to four
 * options. Judgment and single-choice pages are graded on the first option tap. Multi-choice pages
 * collect toggled selections in a per-page array and are graded when the submit button is pressed.
 * Grading saves the chosen answer and right/wrong tags through the DAO, reveals the answer panel
 * and calls the CountLister callbacks, with nextCallBack used only after a right answer. When a
 * page is built again, its saved randomAnswer is read back to redraw the result and keep the
 * options locked.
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

import java.util.List;

public class ExamFourRandomExerciseAdapter extends PagerAdapter {

    /**
     * Question ids, one pager page each; instantiateItem turns each entry into a string key for
     * ExamFourDao.find, so an id of 17 is looked up as "17".
     */
    private List<Integer> list;
    /**
     * Used to inflate pages and for every DAO, toast and Glide call made by the page listeners.
     */
    private Context context;

    /*两个接口回调*/
    public interface CountLister {
        //计数
        void countCallBack();

        //跳下一题
        void nextCallBack(int position);
    }

    /**
     * Receives grading events from every page and is read only at click time. It must be set
     * through setCountListener before the user answers, because the listeners call it without a
     * null check and would throw NullPointerException.
     */
    private CountLister countListener;

    /**
     * Keeps the caller's list reference without copying it. getCount reads its size on every call,
     * so if the list changes later the pager has to be told through notifyDataSetChanged.
     */
    public ExamFourRandomExerciseAdapter(Context context, List<Integer> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count equals the number of ids, so an empty list gives a pager with no pages.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the inflated page itself as the key object, so an identity
        // comparison is enough to match a view to its key.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // One past this page's index, handed to nextCallBack after a right answer; for the first
        // page, position 0, it is 1.
        final int tempPosition = position + 1;
        // Inflated without a parent so it can be added to the container at the end of this method.
        // Each call builds fresh views, so a recreated page starts with no selections and relies
        // on the saved record to restore its state.
        View view = View.inflate(context, R.layout.item_exercise_four_topic, null);
        //恢复Item状态
        final ExamOne examOne = ExamFourDao.getInstance(context).find(list.get(position) + "");
        /*题目*/
        TextView tvQuesion = (TextView) view.findViewById(R.id.tv_quesion);
        /*选项图片*/
        final ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d);
        /*选项文字*/
        final TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a);
        final TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b);
        final TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c);
        final TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d);
        /*题目图片*/
        final ImageView ivExamPicture = (ImageView) view.findViewById(R.id.iv_exam_picture);
        /*整个选项*/
        final LinearLayout llSelectorA = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD = (LinearLayout) view.findViewById(R.id.ll_selector_d);
        //整个题目
        final LinearLayout llQuestionItem = (LinearLayout) view.findViewById(R.id.ll_question_item);


        // The frame, the answer line and the explanation text are always shown or hidden together,
        // as the revealed result for this question.
        final FrameLayout flExam = (FrameLayout) view.findViewById(R.id.fl_exam);
        final TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        final VideoView videoView = (VideoView) view.findViewById(R.id.vv_video);
        final TextView tvAnswerDetail = (TextView) view.findViewById(R.id.tv_answer_detail);


        /*多选 完成*/
        final Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        /*判断 单选 多选*/
        final TextView tvType = (TextView) view.findViewById(R.id.tv_type);

        /*判断多选题答案用的*/
        final int[] isClick = {0, 0, 0, 0};//表示是四个选项是否选中 初始化为0表示未选中

        /*view的数据加载逻辑*/
        /*-----------------------------------------*/
        if (examOne.imageurl != null) {
            // Only an imageurl ending in mp4 shows the video view; any other value, or null, hides
            // it.
            if (examOne.imageurl.endsWith("mp4")) {
                String videoPath = GetAssetsFileUtil.getVideoPath(context, examOne.imageurl);
                //加载本地视频地址
                videoView.setVideoPath(videoPath);
                // start is called before the player is ready; the prepared listener starts it
                // again and turns on looping so the clip repeats.
                videoView.start();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        mediaPlayer.setLooping(true);//设置循环播放
                    }
                });
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoView.setVisibility(View.GONE);
            }
        } else {
            videoView.setVisibility(View.GONE);
        }


        // newurl controls the picture separately from imageurl, so a page can show both a video
        // and a picture.
        if (examOne.newurl == null) {
            ivExamPicture.setVisibility(View.GONE);
        } else {
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // String.replace swaps every occurrence of jpg, so "a.jpg" becomes "a.webp". The asset
            // lookup uses the webp name, while the network fallback below still uses the original
            // newurl.
            String temp = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut(temp);
            Bitmap image = GetAssetsFileUtil.getImageFromAssetsFile(temp, context);
            // A null bitmap from the asset lookup falls back to Glide, which loads the original
            // file name from the remote image folder into the same view.
            if (image != null) {
                ivExamPicture.setImageBitmap(image);
            } else {
                //本地没有图片时从网络加载
                Glide.with(context)
                        .load("http://api.example/Asset/imgs/" + examOne.newurl)
                        .into(ivExamPicture);
            }
        }
        //选项数据加载
        //当选项为空或者是判断题,在用答案替代
        if (examOne.answer_a == null || examOne.answer_a.equals("null") || examOne.type.equals("1")) {
            // Pages with no option text, including the literal string "null", and every type "1"
            // page become two-option true/false pages. A means true and is saved as "1", B means
            // false and is saved as "2", and C and D are hidden.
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

        // Type "1" is judgment and "2" is single choice. Every other value is treated as
        // multi-choice, which is the only kind that shows the submit button.
        if (examOne.type.equals("1")) {
            //判断
            tvType.setText("判断题");
            btnSubmit.setVisibility(View.GONE);
        } else if (examOne.type.equals("2")) {
            //单选
            tvType.setText("单选题");
            btnSubmit.setVisibility(View.GONE);
        } else {
            //多选
            tvType.setText("多选题");
            btnSubmit.setVisibility(View.VISIBLE);
        }

        /**
         * 多选题确认按钮
         */
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            // Grades a multi-choice page. The selected options are joined in ascending order, so
            // choosing A and C gives "13". The answer counts as right only when this string equals
            // ta exactly, so ta must list its digits in ascending order with no separators for a
            // right choice to match.
            @Override
            public void onClick(View view) {
                /*ta表示标准答案，选中的选项按1 2 3 4拼成答案后与ta比较*/
                //判断有没有一个选中,对IsClick[] 数组求和
                int sum = 0;
                // Each element is 0 or 1, so the sum is the number of selected options; {1,0,1,0}
                // sums to 2.
                for (int i : isClick) {
                    sum += i;
                }

                // With nothing selected the page stays open and only a toast is shown; nothing is
                // written and no callback runs.
                if (sum == 0) {
                    ToastUtil.showMsg(context, "您还没有选择答案哦~");
                } else {
                    String myAnster = "";//编辑答案
                    // Any selected option hides the submit button, so a page can be submitted only
                    // once. The checks run from A to D to build the answer string in ascending
                    // order.
                    if (isClick[0] == 1) {
                        myAnster += "1";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if (isClick[1] == 1) {
                        myAnster += "2";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if (isClick[2] == 1) {
                        myAnster += "3";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if (isClick[3] == 1) {
                        myAnster += "4";
                        btnSubmit.setVisibility(View.GONE);
                    }

                    //存入数据库,传入答案和标记
                    ExamFourDao dao = ExamFourDao.getInstance(context);
                    // Stored as randomAnswer; the restore branch below treats any value other than
                    // "0" as answered.
                    dao.updateRandomAnswer(myAnster, examOne.id);
                    //显示解析
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                    //答题后选项不可点击
                    llSelectorA.setClickable(false);
                    // Locking the options stops further taps from changing isClick, so the icons
                    // drawn below match the submitted string.
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    // Each option gets dui when chosen and right, cuo when chosen and wrong, and
                    // its lettered dui_ icon when right but missed; an option neither chosen nor
                    // right keeps its icon. The answer line lists only right letters. With isClick
                    // {1,0,1,0} and ta "134" it reads 答案: ACD, and the answer "13" is graded
                    // wrong.
                    String answer = "答案: ";
                    /*----------正确答案展示--------------*/
                    if (isClick[0] == 1 && examOne.ta.contains("1")) {
                        ivSelectorA.setImageResource(R.drawable.dui);
                        answer += "A";
                    } else if (isClick[0] == 1 && !examOne.ta.contains("1")) {
                        ivSelectorA.setImageResource(R.drawable.cuo);
                    } else if (isClick[0] == 0 && examOne.ta.contains("1")) {
                        answer += "A";
                        ivSelectorA.setImageResource(R.drawable.dui_a);
                    }
                    if (isClick[1] == 1 && examOne.ta.contains("2")) {
                        ivSelectorB.setImageResource(R.drawable.dui);
                        answer += "B";
                    } else if (isClick[1] == 1 && !examOne.ta.contains("2")) {
                        ivSelectorB.setImageResource(R.drawable.cuo);
                    } else if (isClick[1] == 0 && examOne.ta.contains("2")) {
                        ivSelectorB.setImageResource(R.drawable.dui_b);
                        answer += "B";
                    }
                    if (isClick[2] == 1 && examOne.ta.contains("3")) {
                        ivSelectorC.setImageResource(R.drawable.dui);
                        answer += "C";
                    } else if (isClick[2] == 1 && !examOne.ta.contains("3")) {
                        ivSelectorC.setImageResource(R.drawable.cuo);
                    } else if (isClick[2] == 0 && examOne.ta.contains("3")) {
                        answer += "C";
                        ivSelectorC.setImageResource(R.drawable.dui_c);
                    }
                    if (isClick[3] == 1 && examOne.ta.contains("4")) {
                        ivSelectorD.setImageResource(R.drawable.dui);
                        answer += "D";
                    } else if (isClick[3] == 1 && !examOne.ta.contains("4")) {
                        ivSelectorD.setImageResource(R.drawable.cuo);
                    } else if (isClick[3] == 0 && examOne.ta.contains("4")) {
                        ivSelectorD.setImageResource(R.drawable.dui_d);
                        answer += "D";
                    }
                    tvAnswer.setText(answer);
                    // This is an exact string comparison: "13" against "134" fails, and so does
                    // "13" against "31".
                    if (myAnster.equals(examOne.ta)) {

                        // Only a right answer moves on, passing the next page's index. This call
                        // runs before the right tags are saved, while countCallBack runs after the
                        // tags on both paths.
                        countListener.nextCallBack(tempPosition);//自动跳下一题
                        //设置随机正确答案标记
                        ExamFourDao.getInstance(context).updateRandomErrTag("2", examOne.id);
                        // Two tags are kept, one for the random session and one overall; each is
                        // set to "2" for right and "1" for wrong.
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.countCallBack();
                    } else {
                        //设置随机测试的错误标记和总的错误标记
                        ExamFourDao.getInstance(context).updateRandomErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        countListener.countCallBack();
                    }
                }
            }
        });
        /*多选题，且答过题，恢复答题状态*/
        if (examOne.type.equals("3") && !examOne.randomAnswer.equals("0")) {
            // Restores a multi-choice page from its saved answer string. The submit button is
            // hidden, the options are locked and the result panel is shown, without writing
            // anything or calling the listener.
            btnSubmit.setVisibility(View.GONE);
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);

            String answer = "答案: ";
            /*----------正确答案展示--------------*/
            if (examOne.randomAnswer.contains("1") && examOne.ta.contains("1")) {
                // Uses the same icon rules as the submit handler, but reads the saved string
                // instead of isClick. A fourth case redraws the plain letter icon (a2 to d2) for
                // an option neither chosen nor right. For saved "13" and ta "134" the icons are
                // dui, b2, dui and dui_d, and the line reads 答案: ACD.
                ivSelectorA.setImageResource(R.drawable.dui);
                answer += "A";
            } else if (examOne.randomAnswer.contains("1") && !examOne.ta.contains("1")) {
                ivSelectorA.setImageResource(R.drawable.cuo);
            } else if (!examOne.randomAnswer.contains("1") && examOne.ta.contains("1")) {
                ivSelectorA.setImageResource(R.drawable.dui_a);
                answer += "A";
            } else {
                ivSelectorA.setImageResource(R.drawable.a2);
            }

            if (examOne.randomAnswer.contains("2") && examOne.ta.contains("2")) {
                ivSelectorB.setImageResource(R.drawable.dui);
                answer += "B";
            } else if (examOne.randomAnswer.contains("2") && !examOne.ta.contains("2")) {
                ivSelectorB.setImageResource(R.drawable.cuo);
            } else if (!examOne.randomAnswer.contains("2") && examOne.ta.contains("2")) {
                ivSelectorB.setImageResource(R.drawable.dui_b);
                answer += "B";
            } else {
                ivSelectorB.setImageResource(R.drawable.b2);
            }

            if (examOne.randomAnswer.contains("3") && examOne.ta.contains("3")) {
                ivSelectorC.setImageResource(R.drawable.dui);
                answer += "C";
            } else if (examOne.randomAnswer.contains("3") && !examOne.ta.contains("3")) {
                ivSelectorC.setImageResource(R.drawable.cuo);
            } else if (!examOne.randomAnswer.contains("3") && examOne.ta.contains("3")) {
                ivSelectorC.setImageResource(R.drawable.dui_c);
                answer += "C";
            } else {
                ivSelectorC.setImageResource(R.drawable.c2);
            }

            if (examOne.randomAnswer.contains("4") && examOne.ta.contains("4")) {
                ivSelectorD.setImageResource(R.drawable.dui);
                answer += "D";
            } else if (examOne.randomAnswer.contains("4") && !examOne.ta.contains("4")) {
                ivSelectorD.setImageResource(R.drawable.cuo);
            } else if (!examOne.randomAnswer.contains("4") && examOne.ta.contains("4")) {
                ivSelectorD.setImageResource(R.drawable.dui_d);
                answer += "D";
            } else {
                ivSelectorD.setImageResource(R.drawable.d2);
            }
            tvAnswer.setText(answer);
        } else {
            // Single-choice and judgment pages. A saved randomAnswer of "1" to "4" reshows the
            // result; any other value only disables the options.
            if (examOne.type.equals("1") || examOne.type.equals("2")) {
                //处理单选题或者判断题(有答案)
                llSelectorA.setClickable(false);
                // These locks apply to every judgment and single-choice page, answered or not. The
                // listeners registered further down make the options clickable again, and the
                // check before the question text re-locks only answered pages.
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                // The constant comes first, so a null randomAnswer skips every branch without
                // throwing.
                if ("1".equals(examOne.randomAnswer)) {
                    // The saved option is marked dui when it equals ta. Otherwise it is marked
                    // cuo, the option named by ta is marked dui, and the answer line names that
                    // letter. Saved "1" with ta "3" gives cuo on A, dui on C and 答案: C.
                    if (examOne.ta.equals(examOne.randomAnswer)) {
                        ivSelectorA.setImageResource(R.drawable.dui);
                        tvAnswer.setText("答案: A");
                    } else {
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
                    // The result panel is shown for any saved option from 1 to 4, whether it was
                    // right or wrong.
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerDetail.setVisibility(View.VISIBLE);

                } else if ("2".equals(examOne.randomAnswer)) {
                    if (examOne.ta.equals(examOne.randomAnswer)) {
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

                } else if ("3".equals(examOne.randomAnswer)) {
                    if (examOne.ta.equals(examOne.randomAnswer)) {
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

                } else if ("4".equals(examOne.randomAnswer)) {
                    if (examOne.ta.equals(examOne.randomAnswer)) {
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
                //未答过题，恢复已无解析
                flExam.setVisibility(View.GONE);
                // Reached by unanswered multi-choice pages (saved "0") and by any type other than
                // 1, 2 or 3. The result panel starts hidden and the options open.
                tvAnswer.setVisibility(View.GONE);
                tvAnswerDetail.setVisibility(View.GONE);

                llSelectorA.setClickable(true);
                llSelectorB.setClickable(true);
                llSelectorC.setClickable(true);
                llSelectorD.setClickable(true);
            }
        }
        // The explanation text is filled on every page, answered or not; revealing the result only
        // changes its visibility.
        tvAnswerDetail.setText(examOne.bestanswer);
        llSelectorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (examOne.type.equals("3")) {
                    // isClick is a final array because the anonymous listeners cannot reassign a
                    // captured local, though they can change its elements. Each tap on a
                    // multi-choice option flips its element between 0 and 1 and switches between
                    // the highlighted and the plain letter icon.
                    if (isClick[0] == 0) {
                        ivSelectorA.setImageResource(R.drawable.a);
                        isClick[0] = 1;
                    } else {
                        ivSelectorA.setImageResource(R.drawable.a2);
                        isClick[0] = 0;
                    }
                } else {
                    //答题后选项不可点击
                    llSelectorA.setClickable(false);
                    // A single-choice or judgment tap is final: the options lock at once, and
                    // choice "1" is saved before grading.
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    //设置随机题目的答题
                    ExamFourDao.getInstance(context).updateRandomAnswer("1", examOne.id);

                    // ta is compared by equality, so for these kinds it must be a single digit. A
                    // right answer shows the answer panel here. A wrong answer leaves that to
                    // showAnswer, which also marks the right option.
                    if ("1".equals(examOne.ta)) {
                        ivSelectorA.setImageResource(R.drawable.dui);
                        //设置随机测试的正确标记和总的正确标记
                        ExamFourDao.getInstance(context).updateRandomErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        //自动跳下一题
                        countListener.nextCallBack(tempPosition);
                        //显示解析
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: A");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorA.setImageResource(R.drawable.cuo);
                        //设置随机测试的错误标记和总的错误标记
                        ExamFourDao.getInstance(context).updateRandomErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        // showAnswer switches on ta. A null ta throws NullPointerException, and a
                        // value outside 1 to 4 shows the panel but leaves the answer line and
                        // icons unchanged.
                        showAnswer(examOne.ta);
                    }
                    // countCallBack runs after every graded tap, right or wrong, once the tags
                    // have been written.
                    countListener.countCallBack();
                }
            }
            /*显示解析用的*/
            private void showAnswer(String ta) {
                // Each option listener has its own copy of this helper, and all four draw the same
                // result for the same ta.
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

        // Follows the same flow as option A with "2" as the saved choice. This handler and those
        // for C and D also lock the whole question item.
        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (examOne.type.equals("3")) {
                    if (isClick[1] == 0) {
                        ivSelectorB.setImageResource(R.drawable.b);
                        isClick[1] = 1;
                    } else {
                        ivSelectorB.setImageResource(R.drawable.b2);
                        isClick[1] = 0;
                    }
                } else {
                    //答题后选项不可点击
                    llSelectorA.setClickable(false);
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    llQuestionItem.setClickable(false);
                    //设置随机题目的答题
                    ExamFourDao.getInstance(context).updateRandomAnswer("2", examOne.id);
                    // With ta "2" the tap is right and nextCallBack is called. With ta "4", B gets
                    // cuo and D gets dui through showAnswer.
                    if ("2".equals(examOne.ta)) {
                        ivSelectorB.setImageResource(R.drawable.dui);
                        //设置随机测试的正确标记和总的正确标记
                        ExamFourDao.getInstance(context).updateRandomErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        //自动跳下一题
                        countListener.nextCallBack(tempPosition);
                        //显示解析
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: B");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorB.setImageResource(R.drawable.cuo);
                        //设置随机测试的错误标记和总的错误标记
                        ExamFourDao.getInstance(context).updateRandomErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        showAnswer(examOne.ta);
                    }
                    countListener.countCallBack();
                }
            }

            /*显示解析用的*/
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
        // Mirrors option B, saving "3" and using the c and c2 icons for multi-choice toggling.
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (examOne.type.equals("3")) {
                    if (isClick[2] == 0) {
                        ivSelectorC.setImageResource(R.drawable.c);
                        isClick[2] = 1;
                    } else {
                        ivSelectorC.setImageResource(R.drawable.c2);
                        isClick[2] = 0;
                    }
                } else {
                    //答题后选项不可点击
                    llSelectorB.setClickable(false);
                    llSelectorA.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    llQuestionItem.setClickable(false);
                    //设置随机题目的答题
                    ExamFourDao.getInstance(context).updateRandomAnswer("3", examOne.id);
                    // C is hidden on judgment pages, so this grading is reached only on
                    // single-choice pages.
                    if ("3".equals(examOne.ta)) {
                        ivSelectorC.setImageResource(R.drawable.dui);
                        //设置随机测试的正确标记和总的正确标记
                        ExamFourDao.getInstance(context).updateRandomErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        //自动跳下一题
                        countListener.nextCallBack(tempPosition);
                        //显示解析
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: C");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorC.setImageResource(R.drawable.cuo);
                        //设置随机测试的错误标记和总的错误标记
                        ExamFourDao.getInstance(context).updateRandomErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        showAnswer(examOne.ta);
                    }
                    countListener.countCallBack();
                }
            }

            /*显示解析用的*/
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
        // Mirrors option B, saving "4" and using the d and d2 icons for multi-choice toggling.
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (examOne.type.equals("3")) {
                    if (isClick[3] == 0) {
                        ivSelectorD.setImageResource(R.drawable.d);
                        isClick[3] = 1;
                    } else {
                        ivSelectorD.setImageResource(R.drawable.d2);
                        isClick[3] = 0;
                    }
                } else {
                    //答题后选项不可点击
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorA.setClickable(false);
                    llSelectorD.setClickable(false);
                    llQuestionItem.setClickable(false);
                    //设置随机题目的答题
                    ExamFourDao.getInstance(context).updateRandomAnswer("4", examOne.id);
                    // Like C, option D is hidden on judgment pages, so this grading runs only for
                    // single-choice pages.
                    if ("4".equals(examOne.ta)) {
                        ivSelectorD.setImageResource(R.drawable.dui);
                        //设置随机测试的正确标记和总的正确标记
                        ExamFourDao.getInstance(context).updateRandomErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        //自动跳下一题
                        countListener.nextCallBack(tempPosition);
                        //显示解析
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: D");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorD.setImageResource(R.drawable.cuo);
                        //设置随机测试的错误标记和总的错误标记
                        ExamFourDao.getInstance(context).updateRandomErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        // A wrong D gets cuo here, and showAnswer adds dui to the option named by
                        // ta; for example, ta "1" marks A.
                        showAnswer(examOne.ta);
                    }
                    countListener.countCallBack();
                }
            }

            /*显示解析用的*/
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
        //已答过题，设置点击事件后选项仍不可点击
        if (examOne.randomAnswer != null && !examOne.randomAnswer.equals("0")
                && (examOne.type.equals("1") || examOne.type.equals("2") || examOne.type.equals("3"))) {
            // setOnClickListener makes a view clickable again, so answered pages are re-locked
            // here after the listeners above are attached. A null randomAnswer or "0" counts as
            // unanswered and leaves the options open.
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
        }
        // Three full-width spaces indent the question text.
        tvQuesion.setText("　　　" + examOne.question);
        // The page is added to the container here and returned as its own key, which
        // isViewFromObject relies on.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so it can be removed directly. Per-page state such as
        // isClick is lost, and only the saved record is used when the page is built again.
        container.removeView((View) object);
    }

    public void setCountListener(CountLister countListener) {
        // Replaces any earlier listener. Pages already built read this field at click time, so
        // they also use the new listener.
        this.countListener = countListener;
    }
}
