/*
 * Lets the user practise the questions that ExamOneDao.findAllErr returns, paging through them in
 * a ViewPager. A segment control switches between two adapters built on the same list.
 * errLocationTag follows the page on screen and starts at 0 each time; it is kept only in memory.
 * Tapping ll_remove writes the question's ta value as its system answer, sets its system error tag
 * and error tag to "2", then removes it from the list, lowers the matching counter and clamps the
 * index. The adapters report running totals and page advances through CountLister callbacks.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamOneErrAdapter;
import com.zennevo.yylearncar.adapter.ExamOneErrAdapter2;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.SegmentViewError;

import java.util.ArrayList;

/**
 * description:科目一错题练习
 **/

public class ExamOneErrExerciseActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, ExamOneErrAdapter.CountLister {
    /**
     * Index into allErrList of the question on screen; onClick uses it with get and remove, so it
     * must stay inside the list's range.
     */
    private int errLocationTag= 0;

    private ViewPager vpErrExercise;
    private TextView tvTotal;
    private TextView tvTrueNum;
    private TextView tvFalseNum;
    private LinearLayout llBottom;
    private LinearLayout llEmpty;
    private LinearLayout llRemove;

    private ExamOneErrAdapter adapter;
    private ExamOneErrAdapter2 adapter2;
    /**
     * A single list instance shared by both adapters, so removals show up in both after
     * notifyDataSetChanged.
     */
    private ArrayList<String> allErrList;

    /**
     * Running totals reported by the adapter, kept so a removal can lower one of them.
     */
    private int trueNum = 0;
    private int falseNum = 0;
    /**
     * Result of the last answer on the current page; answered is reset by onPageSelected and after
     * each removal.
     */
    private boolean isTrue;
    private boolean answered;


    @Override
    public int getLayout() {
        return R.layout.activity_exam_one_err_exercise;
    }

    @Override
    public void initView() {

        segmentViewError.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        vpErrExercise = (ViewPager) findViewById(R.id.vp_err_exercise);
        llRemove = (LinearLayout) findViewById(R.id.ll_remove);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvTrueNum = (TextView) findViewById(R.id.tv_true_num);
        tvFalseNum = (TextView) findViewById(R.id.tv_false_num);
    }

    @Override
    public void initData() {
        allErrList = ExamOneDao.getInstance(this).findAllErr();

        // Initial label; onPageSelected replaces it with "position+1/total" as pages change.
        tvTotal.setText("1/" + allErrList.size());
        if (allErrList.size()==0){
            llBottom.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }else {
            llEmpty.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            adapter = new ExamOneErrAdapter(this, allErrList);
            vpErrExercise.setAdapter(adapter);

            // Routes the adapter's count, next-page and answer callbacks to this activity.
            adapter.setCountListener(this);

            // errLocationTag is still 0 here, so the pager opens on the first question.
            vpErrExercise.setCurrentItem(errLocationTag);
        }

        adapter2 = new ExamOneErrAdapter2(this, allErrList);
        segmentViewError.setOnSegmentViewClickListener(new SegmentViewError.onSegmentViewClickListener(){

            @Override
            public void onSegmentViewClick(View v, int postion) {
                switch (postion){
                    case 0:
                        if (allErrList.size()==0){
                            llBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }else {
                            llEmpty.setVisibility(View.GONE);
                            llBottom.setVisibility(View.VISIBLE);

                            // Choosing segment 0 builds a new adapter on the same list each time,
                            // so its listener has to be attached again.
                            adapter = new ExamOneErrAdapter(ExamOneErrExerciseActivity.this,allErrList);
                            vpErrExercise.setAdapter(adapter);
                            vpErrExercise.setCurrentItem(errLocationTag);
                            adapter.setCountListener(ExamOneErrExerciseActivity.this);
                        }
                        break;
                    case 1:
                        if (allErrList.size()==0){
                            llBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }else {
                            llEmpty.setVisibility(View.GONE);
                            llBottom.setVisibility(View.VISIBLE);

                            // setAdapter resets the pager, so the tracked index is reapplied after
                            // the adapter is switched.
                            vpErrExercise.setAdapter(adapter2);
                            vpErrExercise.setCurrentItem(errLocationTag);
                            adapter.setCountListener(ExamOneErrExerciseActivity.this);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initListener() {
        vpErrExercise.addOnPageChangeListener(this);
        llRemove.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the index in step with the pager and clears the answered flag for the new page.
        errLocationTag= position;
        answered = false;
        tvTotal.setText((position+1)+"/"+allErrList.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_remove:
                // Reads the question at the current index; its ta value is written back as the
                // system answer just below.
                ExamOne examOne = ExamOneDao.getInstance(this).find(allErrList.get(errLocationTag));
                String ta = examOne.ta;
                ExamOneDao.getInstance(this).updateSystemAnswer(ta,allErrList.get(errLocationTag));
                // Both tag updates and the answer update use the key at errLocationTag, so they
                // must run before that entry is removed from the list.
                ExamOneDao.getInstance(this).updateSystemErrTag("2",allErrList.get(errLocationTag));
                ExamOneDao.getInstance(this).updateErrTag("2",allErrList.get(errLocationTag));

                // Decrements the counter matching this question's answer result, if it was
                // answered, never below zero.
                if (answered && isTrue && trueNum!=0) {
                    tvTrueNum.setText(--trueNum+"");
                }else if (answered && !isTrue && falseNum!=0) {
                    tvFalseNum.setText(--falseNum+"");
                }
                answered = false;

                // Removes by int index; with 3 questions at index 2, 2 remain and the clamp below
                // moves the index to 1, showing "2/2".
                allErrList.remove(errLocationTag);
                if (allErrList.size()==0){
                    llBottom.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    // With the list empty, the empty view replaces the bottom bar and the label
                    // reads "1/0".
                    tvTotal.setText("1/"+allErrList.size());
                }else{
                    if (errLocationTag >= allErrList.size()) {
                        errLocationTag = allErrList.size() - 1;
                    }
                    tvTotal.setText((errLocationTag+1)+"/"+allErrList.size());
                }

                // Both adapters read the shared list, so both are told that it changed.
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();

                break;
        }
    }


    @Override
    public void countTrueNumCallBack(int truenum) {
        // Shows the adapter's right-answer total and stores it for the decrement in onClick.
        tvTrueNum.setText(truenum+"");
        this.trueNum = truenum;
    }

    @Override
    public void countFalseNumCallBack(int falsenum) {
        // Same as above, for the wrong-answer total.
        tvFalseNum.setText(falsenum+"");
        this.falseNum = falsenum;
    }

    @Override
    public void nextCallBack(final int position) {
        // Waits for a countdown of 150 with an interval of 150, then moves the pager to the
        // requested position and stops the timer.
        CountDownUtil.startCountDown(150, 150,new CountDownUtil.CountDownListener(){
            @Override
            public void countFinish() {
                vpErrExercise.setCurrentItem(position);
                CountDownUtil.stopTimer();
            }

            @Override
            public void countProgress(long millisUntilFinished) {

            }
        });
    }

    @Override
    public void isTrueCallBack(boolean isTrue) {
        // Records the answer result for the page on screen so a removal can adjust the right
        // counter.
        this.isTrue = isTrue;
        this.answered = true;
    }
}
