/*
 * Runs a timed 50-question mock theory exam: it draws question ids at random, pages through them
 * in a ViewPager and ends by opening ExamTestEndActivity with a score. initData builds newList
 * with 40 ids whose type is not "3" followed by 10 of type "3". ExamFourAdapter reports answers
 * back through the CountLister callbacks, which update the true/false counters that every submit
 * path later parses. A CountDownUtil timer feeds tempTime and the clock in tvRight, and the
 * lifecycle methods stop and resume it. The fields dialog, tempTime and tempPostion are shared by
 * all the dialog listeners.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamFourAdapter;
import com.zennevo.yylearncar.adapter.ExamListIndexAdapter;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.ExamListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 科目四理论全真考试
 */

public class ExamFourTestActivity extends BaseActivity implements ExamFourAdapter.CountLister, ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView tvTotal;
    private TextView tvFalseNum;
    private TextView tvTrueNum;
    private ViewPager vpExamFour;
    /**
     * Holds whichever confirmation dialog was created last; each listener dismisses it through
     * this field, so a newer dialog replaces the reference to an older one.
     */
    private Dialog dialog;
    //剩余时间总毫秒数
    private long tempTime=1800000;
    private ExamFourAdapter examFourAdapter;
    //标记是否进入了Activity
    private boolean isEnterActivity=true;
    private LinearLayout llSubmit;
    /**
     * Question ids in page order; pager position i shows newList.get(i), and its size (50 after
     * initData) is the question total used in every count check.
     */
    private List<Integer> newList;
    /**
     * One-based number of the current page, set in onPageSelected; it starts at 1 so the first
     * page counts before any page change fires.
     */
    private int tempPostion=1;
    /**
     * Last click flag passed in by the adapter through isClickTag; it is only read inside that
     * method.
     */
    private boolean isClick=false;
    private boolean isDialog=false;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_four_test;
    }

    @Override
    public void initView() {
        isEnterActivity = true;

         //考试时间30分钟，以毫秒计

        initCountDown(1800000,1000);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("全真模拟考试");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = UiUtil.createDialog(ExamFourTestActivity.this, "温馨提示", "退出考试", "继续答题", "确定退出考试吗", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In these dialogs a true tag leads to the first action passed (leave the
                        // exam); false means keep answering, so the timer is stopped and restarted
                        // from the remaining tempTime.
                        if ((boolean) view.getTag()) {
                            CountDownUtil.stopTimer();
                            finish();
                        } else {
                            CountDownUtil.stopTimer();
                            initCountDown(tempTime, 1000);
                            dialog.dismiss();

                        }
                        dialog.dismiss();

                    }
                });
            }
        });
        tvRight.setVisibility(View.VISIBLE);

        vpExamFour = (ViewPager) findViewById(R.id.vp_exam_four);
        llSubmit = (LinearLayout) findViewById(R.id.ll_submit);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvTrueNum = (TextView) findViewById(R.id.tv_true_num);
        tvFalseNum = (TextView) findViewById(R.id.tv_false_num);
    }
    private void initCountDown(long time, int tick) {
        // Each tick stores the remaining milliseconds in tempTime, so a restart, the resume dialog
        // and the result screen all use the latest value.
        CountDownUtil.startCountDown(time, tick, new CountDownUtil.CountDownListener() {
            @Override
            public void countFinish() {
                // Zeroing tempTime means the result screen receives no remaining time once the
                // clock has run out.
                tempTime = 0;
                dialog = UiUtil.createDialog(ExamFourTestActivity.this, "温馨提示", "退出考试", "交卷", "考试时间到了，请停止答题", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((boolean) view.getTag()) {
                            CountDownUtil.stopTimer();
                            finish();
                        } else {
                            CountDownUtil.stopTimer();
                            JumpToExamTestEndActivity();
                            dialog.dismiss();
                        }
                        dialog.dismiss();

                    }
                });
            }

            @Override
            public void countProgress(long time) {

                //获得剩余时间的总毫秒数
                tempTime=time;
                // Formats the remaining time as m:ss; for example time = 125000 gives minute 2 and
                // seconds "5", padded to "05", showing "2:05".
                long minute = time / 1000 / 60;
                String seconds = time / 1000 % 60 + "";
                if (time / 1000 % 60 < 10) {
                    seconds = "0" + seconds;
                }
                tvRight.setText(minute + ":" + seconds);
            }

        });
    }

    @Override
    public void initData() {
        //随机出题
        Random r = new Random();
        //存放所有题的条目
        List<Integer> list = new ArrayList<>();
        // Ids are assumed to run from 1 to the DAO's total count with no gaps, so every value from
        // 1 to totalCount1 becomes a candidate.
        int totalCount1 = ExamFourDao.getInstance(ExamFourTestActivity.this).getTotalCount();
        for (int i = 1; i <= totalCount1; i++) {
            list.add(i);
        }
        //存放所有选择题题的条目,判断题的条目
        newList = new ArrayList<>();
        // A random pick is taken only if it fits the current phase. Until 40 ids are held, only
        // non-type-3 ids are kept (inserted at the front, so they appear in reverse pick order)
        // and type-3 picks stay in list. After that, only type-3 ids are kept (appended at the
        // end). So pages 1-40 are one kind and pages 41-50. The loop ends when newList reaches 50.
        do {
            //随机获得一个存放题目的集合的索引
            int randomNUm = r.nextInt(list.size());
            //根据条目查找对应的题型，3：判断
            String answerTag = ExamFourDao.getInstance(ExamFourTestActivity.this).findType(list.get(randomNUm) + "");
            //当找到的不是判断题时，填入选项题列表
            if (!answerTag.equals("3")) {
                if (newList.size() < 40) {
                    newList.add(0, list.remove(randomNUm));
                }
            } else {//当找到的是判断题且已有40道选择题时，追加到列表末尾
                if (newList.size() >= 40) {
                    newList.add(list.remove(randomNUm));
                }
            }

        } while (newList.size() < 50);

        tvTotal.setText("1/ " + newList.size() + "");
        examFourAdapter = new ExamFourAdapter(this, newList);
        vpExamFour.setAdapter(examFourAdapter);
        // The listener is attached only after the adapter is set, so answer callbacks can reach
        // the counters only from this point.
        examFourAdapter.setCountListener(this);

    }

    @Override
    public void initListener() {
       vpExamFour.addOnPageChangeListener(this);
        llSubmit.setOnClickListener(this);
        tvTotal.setOnClickListener(this);

    }

    @Override
    public void nextCallBack(final int position) {
        // Uses the second timer slot as a one-shot 150 ms delay before moving to the requested
        // page, so the exam timer keeps running; the slot is stopped once the delay fires.
        CountDownUtil.startCountDown2(150, 150, new CountDownUtil.CountDownListener2() {
            @Override
            public void countFinish2() {
                vpExamFour.setCurrentItem(position);
                CountDownUtil.stopTimer2();

            }

            @Override
            public void countProgress2(long time) {

            }
        });
    }

    @Override
    public void countTrueNumCallBack(int trueNum) {
        tvTrueNum.setText(trueNum + "");
    }

    @Override
    public void countFalseNumCallBack(int falseNum) {
        tvFalseNum.setText(falseNum + "");
        // The fail dialog appears only when the wrong count equals 6 exactly, so it shows once,
        // not again at 7 or more.
        if (falseNum == 6) {
            dialog = UiUtil.createDialog(ExamFourTestActivity.this, "温馨提示", "现在交卷", "继续答题", "很遗憾,您这次考试不及格", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // True here submits at once; false just closes the dialog and the exam goes
                    // on.
                    if ((boolean) view.getTag()) {
                        JumpToExamTestEndActivity();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void isClickTag(boolean clickTag) {
        isClick = clickTag;
        // Answered count comes from the counter text, so both TextViews must hold integer text or
        // parseInt throws NumberFormatException.
        String trueNum = tvTrueNum.getText().toString().trim();
        String falseNum = tvFalseNum.getText().toString().trim();
        int doNum = Integer.parseInt(trueNum) + Integer.parseInt(falseNum);
        // A submit prompt is offered only when the user is on the last page and the adapter
        // reports a click; the wording depends on whether all 50 questions are answered. For
        // example, 47 answered gives "3 questions not done".
        if (tempPostion == newList.size() && isClick && doNum == 50) {
            dialog = UiUtil.createDialog(ExamFourTestActivity.this, "温馨提示", "现在交卷", "继续答题", "您准备好要交卷了吗?", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((boolean) view.getTag()) {
                        JumpToExamTestEndActivity();
                        dialog.dismiss();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });

        } else if (tempPostion == newList.size() && isClick && (doNum < 50)) {
            dialog = UiUtil.createDialog(ExamFourTestActivity.this, "温馨提示", "现在交卷", "继续答题", "您还有" +
                    (50 - doNum) + "题没有做,是否交卷?", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((boolean) view.getTag()) {
                        JumpToExamTestEndActivity();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exam timer is stopped before the stored answers are reset, on every destroy,
        // including the finish() after a submit.
        CountDownUtil.stopTimer();

        //将全部题的答案复原
        ExamFourDao.getInstance(this).updateExamDefaultAnswer();
        //将错题题的答案复原
        ExamFourDao.getInstance(this).updateExamErrDefaultAnswer();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based pager position to the one-based number used by tempPostion and
        // the "n/total" label.
        tempPostion = position+1;
        tvTotal.setText((position + 1) + "/" + newList.size() + "");

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_submit:
                String trueNum = tvTrueNum.getText().toString().trim();
                String falseNum = tvFalseNum.getText().toString().trim();
                int doNum = Integer.parseInt(trueNum) + Integer.parseInt(falseNum);

                // Both branches lead to the same submit; they differ only in the message and
                // second button, warning how many of the 50 are still unanswered.
                if(doNum<50){
                    dialog = UiUtil.createDialog(ExamFourTestActivity.this, "温馨提示", "现在交卷", "继续答题", "您还有" +
                            (50 - doNum) + "题没有做,是否交卷?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((boolean) view.getTag()) {
                                JumpToExamTestEndActivity();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                }else {
                    dialog = UiUtil.createDialog(ExamFourTestActivity.this, "温馨提示", "现在交卷", "取消", "您准备好要交卷了吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((boolean) view.getTag()) {
                                JumpToExamTestEndActivity();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_total:
                //显示所有题目列表
                final ExamListDialog dialog1 = new ExamListDialog(this);
                // setSelector gets the zero-based index, so tempPostion is shifted back by one to
                // highlight the current question.
                ExamListIndexAdapter adapter = new ExamListIndexAdapter(this, newList, 43);
                adapter.setSelector(tempPostion - 1);
                String trueNum1 = tvTrueNum.getText().toString().trim();
                String falseNum1 = tvFalseNum.getText().toString().trim();
                if(tempPostion==0){
                    dialog1.setAdapter(adapter, 0, falseNum1, trueNum1, newList.size());

                }else {

                    dialog1.setAdapter(adapter, tempPostion, falseNum1, trueNum1, newList.size());
                }
                dialog1.gvList .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // A grid position maps directly to a pager position because both adapters
                        // are built from the same newList in the same order.
                        vpExamFour.setCurrentItem(position);
                        dialog1.dismiss();
                    }
                });
                dialog1.tvClean.setText("交卷");
                dialog1.tvClean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This confirmation replaces the list dialog, which is closed right after
                        // the new one is created.
                        dialog = UiUtil.createDialog(ExamFourTestActivity.this, "温馨提示", "现在交卷", "取消", "您准备好要交卷了吗?", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if ((boolean) view.getTag()) {
                                    JumpToExamTestEndActivity();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog1.dismiss();
                    }
                });

                dialog1.show();
                break;
        }
    }
    /**
     * 跳转到ExamTestEndActivity
     */
    private void JumpToExamTestEndActivity() {
        Intent intent = new Intent(ExamFourTestActivity.this, ExamTestEndActivity.class);
        // Score is the correct count times 2; for example 45 correct sends "90". It is sent as a
        // string, while tempTime is sent as a long extra.
        String score = tvTrueNum.getText().toString().trim();
        intent.putExtra("exam_tag", "科目四理论考试");
        intent.putExtra("score", (Integer.parseInt(score) * 2) + "");
        intent.putExtra("tempTime",tempTime);
        intent.putExtra("exam_item","four");
        startActivity(intent);
        // Finishing here triggers onDestroy, which stops the timer and resets stored answers after
        // the result screen is started.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the clock and clears isEnterActivity, so the next onResume shows the
        // resume prompt instead of silently continuing.
        CountDownUtil.stopTimer();
        isEnterActivity = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after initView sees isEnterActivity still true and skips the prompt;
        // only a return from a pause shows it. The timer stays stopped until "continue" restarts
        // it from tempTime.
        if (!isEnterActivity) {
            // Any dialog still open, such as a submit or fail prompt, is closed so only the resume
            // prompt is shown.
            if (dialog != null) {
                dialog.dismiss();
            }
            long minute = tempTime / 1000 / 60;
            String seconds = tempTime / 1000 % 60 + "";
            if (tempTime / 1000 % 60 < 10) {
                seconds = "0" + seconds;
            }
            dialog = UiUtil.createDialog(ExamFourTestActivity.this, "温馨提示", "退出考试", "继续答题", "当前剩余答题时间为:" + minute + "分" + seconds + "秒", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((boolean) view.getTag()) {
                        CountDownUtil.stopTimer();
                        finish();
                    } else {
                        CountDownUtil.stopTimer();
                        initCountDown(tempTime, 1000);
                        dialog.dismiss();
                    }
                    dialog.dismiss();
                }
            });
        }
        isEnterActivity = false;
    }

    /**
     * 重写返回键
     */
    @Override
    public void onBackPressed() {
        // Back is intercepted: the timer keeps running while this prompt is open, and "continue"
        // restarts it from the last stored tick.
        dialog = UiUtil.createDialog(ExamFourTestActivity.this, "温馨提示", "退出考试", "继续答题", "确定退出考试吗", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((boolean) view.getTag()) {
                    CountDownUtil.stopTimer();
                    finish();
                } else {
                    CountDownUtil.stopTimer();
                    initCountDown(tempTime, 1000);
                    dialog.dismiss();

                }
                dialog.dismiss();

            }
        });
    }
}
