/*
 * Runs a timed 100-question mock theory exam. initData draws 100 distinct random question numbers
 * from the DAO's total and hands them to the pager adapter, and a 45-minute countdown in the title
 * bar keeps the remaining time in tempTime. The adapter reports answers back through the
 * CountLister callbacks, which update the correct and wrong counters, move the pager on and offer
 * submission from the last question. Every submit path goes through JumpToExamTestEndActivity,
 * which forwards the correct count and remaining time to the result screen. Pausing stops the
 * countdown, and the next resume asks whether to continue before restarting it from tempTime.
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
import com.zennevo.yylearncar.adapter.ExamListIndexAdapter;
import com.zennevo.yylearncar.adapter.ExamOneAdapter;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.ExamListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExamOneTestActivity extends BaseActivity implements ExamOneAdapter.CountLister, ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager vpExamOne;
    private List<Integer> newList;
    private ExamOneAdapter examOneAdapter;
    private LinearLayout llSubmit;
    private TextView tvTotal;
    private TextView tvTrueNum;
    private TextView tvFalseNum;
    /**
     * Remaining exam time in milliseconds, starting at 45 minutes; each countdown tick overwrites
     * it, so a restarted timer resumes where the last one stopped, and it is also sent to the
     * result screen.
     */
    private long tempTime=45*60*1000;
    /**
     * True until the first onPause, so the resume that follows initView shows no dialog while
     * later resumes do.
     */
    private boolean isEnterActivity = true;
    /**
     * 1-based number of the question on screen, set only by onPageSelected and compared with the
     * question count to detect the last page.
     */
    private int tempPostion=1;
    /**
     * Most recent dialog; every listener dismisses through this field, so each new dialog replaces
     * the reference to the previous one.
     */
    private Dialog dialog;
    private boolean isClick = false;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_one;
    }

    @Override
    public void initView() {
        isEnterActivity = true;
        // Starts the full 45-minute countdown with one-second ticks as soon as the screen is
        // built.
        initCountDown(tempTime, 1000);
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = UiUtil.createDialog(ExamOneTestActivity.this, "温馨提示", "退出考试", "继续答题", "确定退出考试吗", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A true tag on the clicked view stops the timer and leaves; otherwise the
                        // countdown is restarted from the last remaining time before the dialog
                        // closes.
                        if ((Boolean) v.getTag()) {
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
        tvCenter.setText("全真模拟考试");
        tvRight.setVisibility(View.VISIBLE);
        vpExamOne = (ViewPager) findViewById(R.id.vp_exam_one);
        llSubmit = (LinearLayout) findViewById(R.id.ll_submit);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvTrueNum = (TextView) findViewById(R.id.tv_true_num);
        tvFalseNum = (TextView) findViewById(R.id.tv_false_num);
    }

    /**
     * Each tick stores the remaining time and shows it as minutes and zero-padded seconds, e.g.
     * 125000 ms gives 2 minutes and 5 seconds, shown as 2:05. When time runs out, tempTime is
     * zeroed and the exam is submitted automatically.
     */
    private void initCountDown(long millisInFuture, int countDownInterval) {
        CountDownUtil.startCountDown(millisInFuture, countDownInterval, new CountDownUtil.CountDownListener() {
            @Override
            public void countProgress(long millisUntilFinished) {
                tempTime = millisUntilFinished;
                long minute = millisUntilFinished / 1000 / 60;
                String tempSecond = millisUntilFinished / 1000 % 60 + "";
                if (millisUntilFinished / 1000 % 60 < 10) {
                    tempSecond = "0" + (millisUntilFinished / 1000 % 60);
                }
                tvRight.setText(minute + ":" + tempSecond);
            }

            @Override
            public void countFinish() {
                tempTime = 0;
                JumpToExamTestEndActivity();
            }
        });
    }

    @Override
    public void initData() {
        // Fills list with 1..totalCount, then moves a random element into newList until it holds
        // 100, so no number repeats; the DAO must report at least 100 questions, since with fewer
        // the list empties and nextInt(0) throws.
        Random r = new Random();
        List<Integer> list =new ArrayList<>();

        int totalCount = ExamOneDao.getInstance(this).getTotalCount();
        for (int i = 1; i <= totalCount; i++) {
            list.add(i);
        }
        newList = new ArrayList<>();
        do{
            newList.add(list.remove(r.nextInt(list.size())));
        }while(newList.size() < 100);

        // Starts at question 1 of 100; onPageSelected rewrites the counter on each page change.
        tvTotal.setText("1/ " + newList.size());
        examOneAdapter = new ExamOneAdapter(this, newList);
        vpExamOne.setAdapter(examOneAdapter);
        examOneAdapter.setCountListener(this);
    }

    @Override
    public void initListener() {
        vpExamOne.addOnPageChangeListener(this);
        llSubmit.setOnClickListener(this);
        tvTotal.setOnClickListener(this);
    }

    /**
     * Called by the adapter with the page to move to; the 150 ms one-shot delay runs on
     * CountDownUtil's second timer, so the exam countdown keeps running.
     */
    @Override
    public void nextCallBack(final int position) {
        // short delay before moving on to the next question
        CountDownUtil.startCountDown2(150*1, 150*1, new CountDownUtil.CountDownListener2() {
            @Override
            public void countProgress2(long millisUntilFinished) {
            }

            @Override
            public void countFinish2() {
                vpExamOne.setCurrentItem(position);
                CountDownUtil.stopTimer2();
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
        // Shows the fail notice only when the wrong count reaches exactly 11: with 100 questions
        // that caps the score at 89, below the 90 the result screen treats as passing. Later wrong
        // answers do not reopen it.
        if (falseNum == 11) {
            dialog = UiUtil.createDialog(this, "温馨提示", "现在交卷", "继续答题", "很遗憾,您这次考试不及格", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((boolean) v.getTag()) {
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
    public void isClickTag(boolean isClickTag) {
        this.isClick=isClickTag;
        String trueNum = tvTrueNum.getText().toString().trim();
        String falseNum = tvFalseNum.getText().toString().trim();
        int doNum = Integer.parseInt(trueNum) + Integer.parseInt(falseNum);
        if (tempPostion==newList.size()&&isClickTag&&doNum==newList.size()){
            dialog = UiUtil.createDialog(this, "温馨提示", "现在交卷", "继续答题", "您准备好要交卷了吗?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((boolean) v.getTag()) {
                        JumpToExamTestEndActivity();
                    }
                    dialog.dismiss();
                }
            });
        }else if (tempPostion==newList.size()&&isClickTag&&doNum<newList.size()){
            dialog = UiUtil.createDialog(this, "温馨提示", "现在交卷", "继续答题", "您还有"+(newList.size()-doNum)+"题没有做,是否交卷?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((boolean) v.getTag()) {
                        JumpToExamTestEndActivity();
                    }
                    dialog.dismiss();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CountDownUtil.stopTimer();
        // These two DAO updates run whenever the activity is destroyed, whether after submitting,
        // after exiting or when the system destroys it.
        ExamOneDao.getInstance(this).updateExamDefaultAnswer();
        ExamOneDao.getInstance(this).updateExamErrDefaultAnswer();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the 1-based position, e.g. pager position 99 gives 100, the value isClickTag
        // compares with the question count.
        tempPostion=position+1;
        tvTotal.setText((position + 1) +  "/" + newList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit button: warns with the number of unanswered questions, e.g. 60 correct and 25
            // wrong leaves 15, or asks for plain confirmation when all are answered.
            case R.id.ll_submit: {
                String trueNum = tvTrueNum.getText().toString().trim();
                String falseNum = tvFalseNum.getText().toString().trim();
                int doNum = Integer.parseInt(trueNum) + Integer.parseInt(falseNum);
                if (doNum < newList.size()) {
                    dialog = UiUtil.createDialog(this, "温馨提示", "现在交卷", "继续答题", "您还有"+(newList.size()-doNum)+"题没有做,是否交卷?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((boolean) v.getTag()) {
                                JumpToExamTestEndActivity();
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    dialog = UiUtil.createDialog(this, "温馨提示", "现在交卷", "取消", "您准备好要交卷了吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((boolean) v.getTag()) {
                                JumpToExamTestEndActivity();
                            }
                            dialog.dismiss();
                        }
                    });
                }
                break;
            }
            case R.id.tv_total: {
                // Question index dialog: a grid over newList with the current question highlighted
                // at its 0-based index, the two counters, and a relabelled button that leads to
                // the submit confirmation.
                final ExamListDialog dialog1 = new ExamListDialog(this);
                ExamListIndexAdapter adapter = new ExamListIndexAdapter(this, newList, 13);
                adapter.setSelector(tempPostion-1);
                String trueNum = tvTrueNum.getText().toString().trim();
                String falseNum = tvFalseNum.getText().toString().trim();
                if (tempPostion==0){
                    dialog1.setAdapter(adapter, 0, falseNum, trueNum, newList.size());
                }else{
                    dialog1.setAdapter(adapter, tempPostion, falseNum, trueNum, newList.size());
                }
                dialog1.gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A grid position maps directly to a pager page, since both follow the
                        // order of newList.
                        vpExamOne.setCurrentItem(position);
                        dialog1.dismiss();
                    }
                });
                dialog1.tvClean.setText("交卷");
                dialog1.tvClean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog = UiUtil.createDialog(ExamOneTestActivity.this, "温馨提示", "现在交卷", "取消", "您准备好要交卷了吗?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((boolean) v.getTag()) {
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
    }

    /**
     * Every submit path ends here. It passes the correct count as the score, the remaining
     * milliseconds for the result screen to turn into elapsed time, and the exam item marking the
     * first exam. It then finishes, so pressing back does not return to the exam.
     */
    private void JumpToExamTestEndActivity() {
        Intent intent = new Intent(ExamOneTestActivity.this, ExamTestEndActivity.class);
        String score = tvTrueNum.getText().toString().trim();
        intent.putExtra("exam_tag", "科目一理论考试");
        intent.putExtra("score", score);
        intent.putExtra("tempTime", tempTime);
        intent.putExtra("exam_item", "one");

        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the screen is hidden; tempTime keeps the last tick, so the
        // remaining time stays frozen until the user chooses to continue.
        CountDownUtil.stopTimer();
        isEnterActivity = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a return from the background, dismisses any open dialog and shows the frozen
        // remaining time, e.g. 605000 ms reads 10 minutes 05 seconds; the countdown restarts only
        // if the user chooses to continue.
        if (!isEnterActivity) {
            if (dialog!=null){
                dialog.dismiss();
            }
            long minute = tempTime/1000/60;
            String tempSecond=tempTime/1000%60+"";
            if(tempTime/1000%60<10){
                tempSecond="0"+(tempTime/1000%60);
            }

            dialog = UiUtil.createDialog(this,"温馨提示","退出考试","继续答题","当前剩余答题时间为:"+minute+"分"+tempSecond+"秒",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((Boolean) v.getTag()) {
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
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with an exit confirmation; the timer keeps running
        // while it is shown, and cancelling restarts it from the last tick.
        dialog = UiUtil.createDialog(this, "温馨提示", "退出考试", "继续答题", "确定退出考试吗", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) v.getTag()) {
                    CountDownUtil.stopTimer();
                    finish();
                } else {
                    CountDownUtil.stopTimer();
                    initCountDown(tempTime, 1000);
                }
                dialog.dismiss();
            }
        });
    }
}
