/*
 * Runs the subject-one system practice: every question is one ViewPager page, and the question
 * count comes from ExamOneDao. The zero-based current page is saved in SharedPreferences under
 * "ExamOneSystemExerciseTag" on each page change and on destroy, then read back so the pager
 * reopens on that question. The segment control swaps between two adapter kinds, and each swap
 * rebuilds the adapter and restores the saved page. Adapter callbacks refresh the correct/wrong
 * counters and move to the next page after a short delay. The collect toggle and the question-list
 * dialog read and write per-question state through the DAO, keyed by the 1-based question number
 * as a string.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamListIndexAdapter;
import com.zennevo.yylearncar.adapter.ExamOneSystemExerciseAdapter;
import com.zennevo.yylearncar.adapter.ExamOneSystemExerciseAdapter2;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.ExamListDialog;
import com.zennevo.yylearncar.widget.SegmentView;

import java.util.ArrayList;

/**
 * 科目一--系统练习
 */

public class ExamOneSystemExerciseActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, ExamOneSystemExerciseAdapter.CountLister, View.OnClickListener {


    private ViewPager vpSystemExercise;
    private LinearLayout llCollect;
    private TextView tvTotal;
    private int totalCount;
    private ExamOneSystemExerciseAdapter exerciseAdapter;
    private TextView tvTrueNum;
    private TextView tvFalseNum;
    private TextView tvCollect;
    private ImageView ivCollect;
    /**
     * Holds the 1-based question numbers shown as the dialog's grid cells, in page order.
     */
    private ArrayList<Integer> list;
    /**
     * Zero-based index of the current page; the DAO key for the same question is positionTag + 1.
     */
    private int positionTag = 0;
    /**
     * Cached copy of the DAO collect flag for the current question; onClick toggles based on this
     * value, so it must be refreshed whenever the page changes.
     */
    private boolean isCollect = false;
    private LinearLayout llBottom;
    private ExamOneSystemExerciseAdapter2 exerciseAdapter2;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_one_system_exercise;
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
        //获取错误题数的数量
        int errorTagCount = ExamOneDao.getInstance(this).getSystemErrorTrueTagCount("1");
        //获取正确题数的数量
        int trueTagCount = ExamOneDao.getInstance(this).getSystemErrorTrueTagCount("2");

        // Concatenating with "" passes a String, because TextView.setText(int) would treat the
        // number as a string resource id.
        tvFalseNum.setText(errorTagCount + "");
        tvTrueNum.setText(trueTagCount + "");
    }

    /**
     * Uses the views found in initView, so it must run after initView.
     */
    @Override
    public void initData() {


        //获取系统练习的总数量
        totalCount = ExamOneDao.getInstance(this).getTotalCount();
        list = new ArrayList<>();
        // For example, a totalCount of 3 gives [1, 2, 3]; a count of 0 leaves the list empty.
        for (int i = 1; i <= totalCount; i++) {
            list.add(i);
        }
        exerciseAdapter = new ExamOneSystemExerciseAdapter(ExamOneSystemExerciseActivity.this, totalCount);
        vpSystemExercise.setAdapter(exerciseAdapter);
        // Each segment click builds a fresh adapter, so pages are recreated from the DAO, and then
        // the saved position is read back so the switch keeps the current question.
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View view, int postion) {
                switch (postion) {
                    case 0:
                        exerciseAdapter = new ExamOneSystemExerciseAdapter(ExamOneSystemExerciseActivity.this, totalCount);
                        vpSystemExercise.setAdapter(exerciseAdapter);
                        //更新题数的位置
                        //默认选择第一个
                        //自动定位到回答之前答题的题目
                        positionTag = SharedPreferencesUtil.getInt(ExamOneSystemExerciseActivity.this, "ExamOneSystemExerciseTag", 0);
                        LoggerUtil.systemOut("positionTag = " + positionTag);
                        if (positionTag == 0) {
                            tvTotal.setText("1/" + totalCount);
                        } else {
                            // For example, a stored positionTag of 4 shows "5/" followed by the
                            // total.
                            tvTotal.setText((positionTag + 1) + "/" + totalCount);
                        }
                        vpSystemExercise.setCurrentItem(positionTag);
                        exerciseAdapter.setCountListener(ExamOneSystemExerciseActivity.this);
                        break;
                    case 1:
                        exerciseAdapter2 = new ExamOneSystemExerciseAdapter2(ExamOneSystemExerciseActivity.this, totalCount);
                        vpSystemExercise.setAdapter(exerciseAdapter2);
                        //更新题数的位置
                        //默认选择第一个
                        //自动定位到回答之前答题的题目
                        positionTag = SharedPreferencesUtil.getInt(ExamOneSystemExerciseActivity.this, "ExamOneSystemExerciseTag", 0);
                        LoggerUtil.systemOut("positionTag = " + positionTag);
                        if (positionTag == 0) {
                            tvTotal.setText("1/" + totalCount);
                        } else {
                            tvTotal.setText((positionTag + 1) + "/" + totalCount);
                        }
                        vpSystemExercise.setCurrentItem(positionTag);
                        break;
                }
            }
        });


        //更新题数的位置
        //默认选择第一个
        //自动定位到回答之前答题的题目
        positionTag = SharedPreferencesUtil.getInt(ExamOneSystemExerciseActivity.this, "ExamOneSystemExerciseTag", 0);
        LoggerUtil.systemOut("positionTag = " + positionTag);
        if (positionTag == 0) {
            tvTotal.setText("1/" + totalCount);
        } else {
            tvTotal.setText((positionTag + 1) + "/" + totalCount);
        }

        // The DAO value "1" means collected; calling equals on the literal also treats a null
        // result as not collected.
        String collect = ExamOneDao.getInstance(this).findIsCollect((positionTag + 1) + "");
        isCollect = "1".equals(collect);
        if ("1".equals(collect)) {
            ivCollect.setImageResource(R.drawable.shoucang2);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("收藏");
        }
        vpSystemExercise.setCurrentItem(positionTag);
        // Wires answer callbacks (countCallBack, nextCallBack) from the initial adapter to this
        // activity.
        exerciseAdapter.setCountListener(this);
    }

    @Override
    public void initListener() {
        // Page changes drive the counter, saved position and collect state through onPageSelected.
        vpSystemExercise.addOnPageChangeListener(this);
        llCollect.setOnClickListener(this);
        tvTotal.setOnClickListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Saves the position on every selection, so a restart resumes at the last viewed question even
     * without onDestroy. It then reloads the collect flag for question position + 1.
     */
    @Override
    public void onPageSelected(int position) {
        tvTotal.setText((position + 1) + "/" + totalCount);
        positionTag = position;
        LoggerUtil.systemOut(" onPageSelected positionTag = " + positionTag);
        SharedPreferencesUtil.putInt(this, "ExamOneSystemExerciseTag", position);
        String collect = ExamOneDao.getInstance(this).findIsCollect((position + 1) + "");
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

    /**
     * Re-queries both tag counts from the DAO, not incrementally, so the labels always match the
     * stored tags after an answer or a reset.
     */
    @Override
    public void countCallBack() {
        //获取错误题数的数量
        int errorTagCount = ExamOneDao.getInstance(this).getSystemErrorTrueTagCount("1");
        //获取正确题数的数量
        int trueTagCount = ExamOneDao.getInstance(this).getSystemErrorTrueTagCount("2");

        tvFalseNum.setText(errorTagCount + "");
        tvTrueNum.setText(trueTagCount + "");
    }

    /**
     * Waits 150 ms before moving to the requested page, then stops the shared timer so it does not
     * fire again.
     */
    @Override
    public void nextCallBack(final int position) {
        CountDownUtil.startCountDown(150L, 150L, new CountDownUtil.CountDownListener() {
            @Override
            public void countProgress(long progress) {
            }

            @Override
            public void countFinish() {
                vpSystemExercise.setCurrentItem(position);
                CountDownUtil.stopTimer();
            }
        });
    }

    @Override
    public void getIdCallBack(int position) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoggerUtil.systemOut(" onDestroy positionTag = " + positionTag);
        // Persists positionTag, which onPageSelected keeps equal to the last selected page.
        SharedPreferencesUtil.putInt(this, "ExamOneSystemExerciseTag", positionTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collect:
                // Writes "1" or "0" for question positionTag + 1, then flips isCollect so the next
                // click does the reverse.
                if (!isCollect) {
                    //标记该题为已收藏
                    ivCollect.setImageResource(R.drawable.shoucang2);
                    //将已经收藏放入数据库
                    ExamOneDao.getInstance(this).updateCollect("1", (positionTag + 1) + "");
                    tvCollect.setText("已收藏");
                    isCollect = true;
                } else {
                    //取消收藏
                    ivCollect.setImageResource(R.drawable.shoucang);
                    ExamOneDao.getInstance(this).updateCollect("0", (positionTag + 1) + "");
                    tvCollect.setText("收藏");
                    isCollect = false;
                }
                break;
            case R.id.tv_total:
                final ExamListDialog dialog = new ExamListDialog(this);
                // The constant 11 is passed through to ExamListIndexAdapter as given.
                ExamListIndexAdapter adapter = new ExamListIndexAdapter(this, list, 11);
                //更新题数的位置
                positionTag = SharedPreferencesUtil.getInt(ExamOneSystemExerciseActivity.this, "ExamOneSystemExerciseTag", 0);

                // The selector takes the zero-based page index, the same value positionTag holds.
                if (positionTag == 0) {
                    adapter.setSelector(0);
                } else {
                    adapter.setSelector(positionTag);
                }
                // The counts are taken from the labels, so the dialog shows the same numbers as
                // the screen.
                String falseNum = tvFalseNum.getText().toString().trim();
                String trueNum = tvTrueNum.getText().toString().trim();
                LoggerUtil.systemOut("setAdapter positionTag" + positionTag);
                // The dialog receives the 1-based number of the current question and the total
                // from list.size().
                dialog.setAdapter(adapter, (positionTag + 1), falseNum, trueNum, list.size());

                // Grid positions line up with page indices because list runs 1..totalCount in
                // order, so cell 0 opens page 0. The position is saved here too, before the dialog
                // closes.
                dialog.gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        vpSystemExercise.setCurrentItem(position);
                        SharedPreferencesUtil.putInt(ExamOneSystemExerciseActivity.this, "ExamOneSystemExerciseTag", position);
                        dialog.dismiss();
                    }
                });
                // Clears all wrong/correct tags and saved answers in the DAO, and resets the saved
                // position to the first question.
                dialog.tvClean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExamOneDao.getInstance(ExamOneSystemExerciseActivity.this).updateSystemErrDefaultTag();
                        ExamOneDao.getInstance(ExamOneSystemExerciseActivity.this).updateSystemDefaultAnswer();

                        SharedPreferencesUtil.putInt(ExamOneSystemExerciseActivity.this, "ExamOneSystemExerciseTag", 0);

                        // For example, a positionTag of 5 jumps to page 0 and notifies the
                        // existing exerciseAdapter. A positionTag of 0–2 instead rebuilds
                        // whichever adapter kind the pager currently shows.
                        if (positionTag > 2) {
                            vpSystemExercise.setCurrentItem(0);
                            exerciseAdapter.notifyDataSetChanged();
                            tvTotal.setText("1/" + totalCount);
                        } else if (vpSystemExercise.getAdapter() == exerciseAdapter2) {
                            exerciseAdapter2 = new ExamOneSystemExerciseAdapter2(ExamOneSystemExerciseActivity.this, totalCount);
                            vpSystemExercise.setAdapter(exerciseAdapter2);
                            // Calls onPageSelected(0) directly so the counter, saved position and
                            // collect icon reflect question 1 after the new adapter is set.
                            onPageSelected(0);
                        } else {
                            exerciseAdapter = new ExamOneSystemExerciseAdapter(ExamOneSystemExerciseActivity.this, totalCount);
                            vpSystemExercise.setAdapter(exerciseAdapter);
                            // The rebuilt adapter needs the listener again, or answers on it would
                            // no longer update the counters or auto-advance.
                            exerciseAdapter.setCountListener(ExamOneSystemExerciseActivity.this);
                            tvTotal.setText("1/" + totalCount);
                            onPageSelected(0);
                        }
                        // Refreshes the counters from the DAO so they show the cleared state.
                        countCallBack();

                        dialog.dismiss();
                    }
                });
                // Shown only after both dialog listeners are attached.
                dialog.show();
                break;
        }
    }
}
