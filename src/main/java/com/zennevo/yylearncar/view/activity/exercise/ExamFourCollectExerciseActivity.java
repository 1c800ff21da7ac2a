/*
 * Shows the questions whose ids ExamFourDao.findAllCollect returns, one per ViewPager page,
 * through either of two adapters picked by the segment control. Both adapters share the same id
 * list, so a removal shows in whichever one is active. The current page index lives in
 * collectLocationTag: onPageSelected updates it, onClick uses it to pick the question to drop, and
 * onDestroy saves it to SharedPreferences for the next launch. The adapters report the running
 * right and wrong counts, whether the latest answer was right, and requests to move on through the
 * CountLister callbacks, and the activity mirrors these in its counter views.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamFourCollectAdapter;
import com.zennevo.yylearncar.adapter.ExamFourCollectAdapter2;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.SegmentViewCollect;

import java.util.ArrayList;

public class ExamFourCollectExerciseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ExamFourCollectAdapter.CountLister, ExamFourCollectAdapter2.CountLister {
    private ViewPager vpCollectExercise;
    private ExamFourCollectAdapter adapter;
    private ExamFourCollectAdapter2 adapter2;
    private TextView tvTotal;
    /**
     * Ids of the listed questions in page order, so page i shows the id at index i; removing an
     * entry shifts every later page down by one.
     */
    private ArrayList<String> allCollectList;
    /**
     * Index of the page on screen, kept in range by onPageSelected and by the pull-back after a
     * removal.
     */
    private int collectLocationTag = 0;
    private TextView tvTrueNum;
    private TextView tvFalseNum;
    private LinearLayout llCollect;
    private LinearLayout llEmpty;
    private LinearLayout llBottom;
    /**
     * Whether the latest answer on the current page was right, as last given by isTrueCallBack.
     */
    private boolean isTrue;
    /**
     * Set by isTrueCallBack and cleared on every page change and removal, so a removal only takes
     * back a point earned on the page being removed.
     */
    private boolean answered;
    int errLocationTag;
    /**
     * Mirrors the adapter's running counts; the count callbacks replace it whole, and it drops by
     * one when an answered question is removed.
     */
    private int trueNum = 0;
    private int falseNum = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_four_collect_exercise;
    }

    @Override
    public void initView() {
        segmentViewCollect.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        vpCollectExercise = (ViewPager) findViewById(R.id.vp_collect_exercise);
        llCollect = (LinearLayout) findViewById(R.id.ll_collect);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvTrueNum = (TextView) findViewById(R.id.tv_true_num);
        tvFalseNum = (TextView) findViewById(R.id.tv_false_num);

    }

    @Override
    public void initData() {
        allCollectList = ExamFourDao.getInstance(this).findAllCollect();
        // The counter starts at "1/n", even when n is 0; a restored page shows its own number.
        tvTotal.setText("1" + "/" + allCollectList.size());
        // The page that onDestroy saved under the same key on an earlier run, or 0 when nothing is
        // stored.
        collectLocationTag = SharedPreferencesUtil.getInt(this, "ExamFourCollectExercisePositionTag", 0);
        LoggerUtil.i("collectLocationTag", collectLocationTag + "");
        adapter = new ExamFourCollectAdapter(this, allCollectList);
        adapter2 = new ExamFourCollectAdapter2(this, allCollectList);
        // With no ids the pager gets no adapter at all, and only the empty view shows.
        if (allCollectList.size() == 0) {
            llBottom.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            vpCollectExercise.setAdapter(adapter);
            // Opens on the saved question, the first one when nothing is stored yet.
            vpCollectExercise.setCurrentItem(collectLocationTag);
            // Called directly so the counter and the answered flag match the restored page without
            // relying on a page-change event; with a stored 2 and 5 ids, the counter reads "3/5".
            onPageSelected(vpCollectExercise.getCurrentItem());
        }
        // Only the first adapter is wired here; the second gets this listener the first time its
        // segment is chosen.
        adapter.setCountListener(this);
        segmentViewCollect.setOnSegmentViewClickListener(new SegmentViewCollect.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int postion) {
                // Segment 0 shows the first adapter and segment 1 the second; both reopen at
                // collectLocationTag, so switching keeps the current question.
                switch (postion) {
                    case 0:
                        if (allCollectList.size() == 0) {
                            llBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            llBottom.setVisibility(View.VISIBLE);
                            vpCollectExercise.setAdapter(adapter);
                            vpCollectExercise.setCurrentItem(collectLocationTag);
                            adapter.setCountListener(ExamFourCollectExerciseActivity.this);
                        }
                        break;
                    case 1:

                        if (allCollectList.size() == 0) {
                            llBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            llBottom.setVisibility(View.VISIBLE);
                            vpCollectExercise.setAdapter(adapter2);
                            vpCollectExercise.setCurrentItem(collectLocationTag);
                            adapter2.setCountListener(ExamFourCollectExerciseActivity.this);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initListener() {
        vpCollectExercise.addOnPageChangeListener(this);
        llCollect.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        collectLocationTag = position;
        answered = false;
        // Pages are zero-based while the counter is one-based, so page 0 of 4 reads "1/4".
        tvTotal.setText((position + 1) + "/" + allCollectList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collect:
                // The id is read before the list entry is removed, because the removal shifts
                // later ids into this index.
                ExamOne examOne = ExamFourDao.getInstance(this).find(allCollectList.get(collectLocationTag));
                String ta = examOne.ta;
                // Writes "0" as the collect value for this id in the database, so findAllCollect
                // leaves it out on a later run.
                ExamFourDao.getInstance(this).updateCollect("0", allCollectList.get(collectLocationTag));
                allCollectList.remove(collectLocationTag);
                System.out.println(trueNum + "trueNum");
                System.out.println(falseNum + "falseNum");
                // Takes back the point the current answer added, judged by the isTrueCallBack
                // value given for this question, if it was answered. Neither count drops below zero.
                if (answered && isTrue && trueNum != 0) {
                    tvTrueNum.setText(--trueNum + "");
                } else if (answered && !isTrue && falseNum != 0) {
                    tvFalseNum.setText(--falseNum + "");
                }
                answered = false;
                if (allCollectList.size() == 0) {
                    llBottom.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    tvTotal.setText("1/" + allCollectList.size());
                } else {
                    // Removing the last of 5 questions, at index 4, leaves 4, so the index is
                    // pulled back to 3 and the counter reads "4/4"; removing any other question
                    // leaves the index on the one that moved up into its place.
                    if (collectLocationTag >= allCollectList.size()) {
                        collectLocationTag = allCollectList.size() - 1;
                    }
                    if (collectLocationTag == 0) {
                        tvTotal.setText("1/" + allCollectList.size());
                    } else {
                        tvTotal.setText((collectLocationTag + 1) + "/" + allCollectList.size());
                    }

                }
                // Both adapters are told of the change, since they hold the same list and either
                // may be attached.
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Saves whatever index is current, including one pulled back by a removal, so the next
        // initData reopens on that page.
        SharedPreferencesUtil.putInt(this, "ExamFourCollectExercisePositionTag", collectLocationTag);
    }

    @Override
    public void countTrueNumCallBack(int trueNum) {
        tvTrueNum.setText(trueNum + "");
        this.trueNum = trueNum;
    }

    @Override
    public void countFalseNumCallBack(int falseNum) {
        tvFalseNum.setText(falseNum + "");
        this.falseNum = falseNum;
    }

    @Override
    public void nextCallBack(final int position) {
        // Waits on a CountDownUtil countdown started with 150 for both arguments, then turns to
        // the requested page and stops the timer; position is final so the listener can read it.
        CountDownUtil.startCountDown(150, 150, new CountDownUtil.CountDownListener() {
            @Override
            public void countProgress(long secondsUntilFinished) {

            }

            @Override
            public void countFinish() {
                vpCollectExercise.setCurrentItem(position);
                CountDownUtil.stopTimer();
            }
        });
    }

    @Override
    public void isTrueCallBack(boolean isTrue) {
        this.isTrue = isTrue;
        this.answered = true;
    }
}
