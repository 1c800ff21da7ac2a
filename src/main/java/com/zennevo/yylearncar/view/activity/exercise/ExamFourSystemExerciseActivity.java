/*
 * Runs a practice session that walks the questions in id order: pager index p shows question p +
 * 1, and the total comes from the DAO. The current page is kept in SharedPreferences, written on
 * each page change and on destroy. initData, the segment switch and the index dialog read it back,
 * so a new session resumes where the last one stopped. Page changes refresh the label and collect
 * button, and the adapter's CountLister callbacks refresh the wrong and right totals and advance
 * pages. The index dialog either jumps to a question or clears the recorded answers.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamFourSystemExerciseAdapter;
import com.zennevo.yylearncar.adapter.ExamFourSystemExerciseAdapter2;
import com.zennevo.yylearncar.adapter.ExamListIndexAdapter;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.ExamListDialog;
import com.zennevo.yylearncar.widget.SegmentView;

import java.util.ArrayList;

/**
 * describe:
 * 顺序练习
 */
public class ExamFourSystemExerciseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ExamFourSystemExerciseAdapter.CountLister, View.OnClickListener {
    private ViewPager vpSystemExercise;
    private TextView tvTotal;
    private TextView tvTrueNum;
    private TextView tvFalseNum;
    /**
     * Question count from the DAO; the adapters are built from this number alone, and it is the
     * denominator of the label.
     */
    private int totalCount;
    /**
     * Current pager index; the matching question id is positionTag + 1.
     */
    private int positionTag = 0;
    private LinearLayout llCollect;
    private LinearLayout llBottom;
    private ImageView ivCollect;
    private TextView tvCollect;
    private boolean isCollect = false;
    private ExamFourSystemExerciseAdapter exerciseAdapter;
    private ExamFourSystemExerciseAdapter2 exerciseAdapter2;
    /**
     * Ids 1..totalCount in order, used only to fill the index dialog, so grid cell i matches pager
     * index i.
     */
    private ArrayList<Integer> list;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_four_system_exercise;
    }

    @Override
    public void initView() {
        segmentView.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        vpSystemExercise = (ViewPager) findViewById(R.id.vp_system_exercise);

        llCollect = (LinearLayout) findViewById(R.id.ll_collect);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvTrueNum = (TextView) findViewById(R.id.tv_true_num);
        tvFalseNum = (TextView) findViewById(R.id.tv_false_num);
        tvCollect = (TextView) findViewById(R.id.tv_collect);

        // Tag "1" is shown as the system-mode wrong total and tag "2" as the right total;
        // countCallBack repeats these queries.
        int errorTagCount = ExamFourDao.getInstance(this).getSystemErrorTrueTagCount("1");
        int trueTagCount = ExamFourDao.getInstance(this).getSystemErrorTrueTagCount("2");
        tvFalseNum.setText("" + errorTagCount);
        tvTrueNum.setText("" + trueTagCount);

    }

    @Override
    public void initData() {

        totalCount = ExamFourDao.getInstance(this).getTotalCount();
        list = new ArrayList<Integer>();
        for (int i = 1; i <= totalCount; i++) {
            list.add(i);
        }

        exerciseAdapter = new ExamFourSystemExerciseAdapter(ExamFourSystemExerciseActivity.this, totalCount);
        vpSystemExercise.setAdapter(exerciseAdapter);

        // Both segments rebuild their adapter from totalCount, reload the saved page and jump to
        // it. Only segment 0's adapter is given this activity as CountLister here.
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View view, int postion) {
                switch (postion) {
                    case 0:
                        exerciseAdapter = new ExamFourSystemExerciseAdapter(ExamFourSystemExerciseActivity.this, totalCount);
                        vpSystemExercise.setAdapter(exerciseAdapter);
                        positionTag = SharedPreferencesUtil.getInt(ExamFourSystemExerciseActivity.this, "ExamFourSystemExercisePositionTag", 0);
                        // Both branches give the same text, because 0 + 1 is 1; a saved 4 shows
                        // "5/total".
                        if (positionTag == 0) {
                            tvTotal.setText(1 + "/" + totalCount);
                        } else {
                            tvTotal.setText(positionTag + 1 + "/" + totalCount);
                        }
                        vpSystemExercise.setCurrentItem(positionTag);
                        exerciseAdapter.setCountListener(ExamFourSystemExerciseActivity.this);
                        break;
                    case 1:
                        exerciseAdapter2 = new ExamFourSystemExerciseAdapter2(ExamFourSystemExerciseActivity.this, totalCount);
                        vpSystemExercise.setAdapter(exerciseAdapter2);
                        positionTag = SharedPreferencesUtil.getInt(ExamFourSystemExerciseActivity.this, "ExamFourSystemExercisePositionTag", 0);
                        if (positionTag == 0) {
                            tvTotal.setText(1 + "/" + totalCount);
                        } else {
                            tvTotal.setText(positionTag + 1 + "/" + totalCount);
                        }
                        vpSystemExercise.setCurrentItem(positionTag);
                        break;
                }
            }
        });

        // Restores the page saved by onPageSelected or onDestroy in an earlier session.
        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourSystemExercisePositionTag", 0);
        if (positionTag == 0) {
            tvTotal.setText(1 + "/" + totalCount);
        } else {
            tvTotal.setText(positionTag + 1 + "/" + totalCount);
        }
        // question ids start at 1, pager positions at 0
        String collect = ExamFourDao.getInstance(this).findIsCollect((positionTag + 1) + "");
        isCollect = "1".equals(collect);
        if ("1".equals(collect)) {
            ivCollect.setImageResource(R.drawable.shoucang2);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("收藏");
        }

        vpSystemExercise.setCurrentItem(positionTag);
        if (exerciseAdapter != null) {
            exerciseAdapter.setCountListener(this);
        }
    }

    @Override
    public void initListener() {
        vpSystemExercise.addOnPageChangeListener(this);
        llCollect.setOnClickListener(this);
        tvTotal.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps positionTag and the saved page in step with the pager, and looks up the collect flag
     * for id position + 1.
     */
    @Override
    public void onPageSelected(int position) {
        tvTotal.setText(position + 1 + "/" + totalCount);
        positionTag = position;
        SharedPreferencesUtil.putInt(this, "ExamFourSystemExercisePositionTag", position);
        String collect = ExamFourDao.getInstance(this).findIsCollect((position + 1) + "");
        isCollect = "1".equals(collect);
        if ("1".equals(collect)) {
            ivCollect.setImageResource(R.drawable.shoucang2);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("收藏");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void countCallBack() {
        int errorTagCount = ExamFourDao.getInstance(this).getSystemErrorTrueTagCount("1");
        int trueTagCount = ExamFourDao.getInstance(this).getSystemErrorTrueTagCount("2");
        tvFalseNum.setText("" + errorTagCount);
        tvTrueNum.setText("" + trueTagCount);
    }

    @Override
    public void nextCallBack(final int position) {
        CountDownUtil.startCountDown(150, 150, new CountDownUtil.CountDownListener() {
            @Override
            public void countFinish() {
                vpSystemExercise.setCurrentItem(position);
                CountDownUtil.stopTimer();
            }

            @Override
            public void countProgress(long time) {
            }
        });
    }

    @Override
    public void getIdCallBack(int id) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vpSystemExercise.removeAllViews();
        // Saves the last page rather than 0, so the next launch of initData resumes on it.
        SharedPreferencesUtil.putInt(this, "ExamFourSystemExercisePositionTag", positionTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collect:
                // Collect flags are keyed by question id, so the page index is shifted by one;
                // isCollect is flipped to match the icon and label.
                if (!isCollect) {
                    ivCollect.setImageResource(R.drawable.shoucang2);
                    ExamFourDao.getInstance(this).updateCollect("1", "" + (positionTag + 1));
                    tvCollect.setText("已收藏");
                    isCollect = true;
                } else {
                    ivCollect.setImageResource(R.drawable.shoucang);
                    ExamFourDao.getInstance(this).updateCollect("0", "" + (positionTag + 1));
                    tvCollect.setText("收藏");
                    isCollect = false;
                }
                break;
            case R.id.tv_total:
                final ExamListDialog dialog = new ExamListDialog(ExamFourSystemExerciseActivity.this);
                ExamListIndexAdapter adapter = new ExamListIndexAdapter(ExamFourSystemExerciseActivity.this, list, 41);
                // The saved page selects the grid cell, and setAdapter gets that page plus one; a
                // saved 9 highlights cell 9 and shows 10. Either branch below passes the same
                // value.
                positionTag = SharedPreferencesUtil.getInt(ExamFourSystemExerciseActivity.this, "ExamFourSystemExercisePositionTag", 0);
                if (positionTag == 0) {
                    adapter.setSelector(0);
                } else {
                    adapter.setSelector(positionTag);
                }
                String falseNum = tvFalseNum.getText().toString().trim();
                String trueNum = tvTrueNum.getText().toString().trim();
                LoggerUtil.systemOut("setAdapter positionTag" + positionTag);
                dialog.setAdapter(adapter, positionTag + 1, falseNum, trueNum, list.size());
                // Cells are in id order, so the tapped position is a pager index; it is saved at
                // once so the dialog reopens on it.
                dialog.gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        vpSystemExercise.setCurrentItem(position);
                        SharedPreferencesUtil.putInt(ExamFourSystemExerciseActivity.this, "ExamFourSystemExercisePositionTag", position);
                        dialog.dismiss();
                    }
                });
                dialog.tvClean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the system-mode tags, the stored answers and the saved page
                        // before the pager is refreshed.
                        ExamFourDao.getInstance(ExamFourSystemExerciseActivity.this).updateSystemErrDefaultTag();
                        ExamFourDao.getInstance(ExamFourSystemExerciseActivity.this).updateSystemDefaultAnswer();
                        SharedPreferencesUtil.putInt(ExamFourSystemExerciseActivity.this, "ExamFourSystemExercisePositionTag", 0);
                        // Past page 2, the pager returns to page 0 and exerciseAdapter is told its
                        // data changed. Nearer the start, the adapter type now on screen is
                        // rebuilt, and onPageSelected(0) refreshes the label, collect state and
                        // saved page directly.
                        if (positionTag > 2) {
                            vpSystemExercise.setCurrentItem(0);
                            exerciseAdapter.notifyDataSetChanged();
                            tvTotal.setText(1 + "/" + totalCount);
                        } else if (vpSystemExercise.getAdapter() == exerciseAdapter2) {
                            exerciseAdapter2 = new ExamFourSystemExerciseAdapter2(ExamFourSystemExerciseActivity.this, totalCount);
                            vpSystemExercise.setAdapter(exerciseAdapter2);
                            onPageSelected(0);
                        } else {
                            exerciseAdapter = new ExamFourSystemExerciseAdapter(ExamFourSystemExerciseActivity.this, totalCount);
                            vpSystemExercise.setAdapter(exerciseAdapter);
                            exerciseAdapter.setCountListener(ExamFourSystemExerciseActivity.this);
                            tvTotal.setText(1 + "/" + totalCount);
                            onPageSelected(0);
                        }
                        // Shows the totals as they stand after the tags were cleared.
                        countCallBack();
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
        }
    }
}
