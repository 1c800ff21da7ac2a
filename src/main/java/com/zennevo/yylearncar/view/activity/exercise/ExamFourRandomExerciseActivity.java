/*
 * Runs a practice session over every question in a shuffled order. initData puts each id from 1 to
 * the DAO's total count into a random permutation, and each ViewPager page shows the question
 * whose id sits at that index. Page changes refresh the "n/total" label and the collect button
 * from the DAO, and record the page in SharedPreferences, which the index dialog opened from the
 * label reads back. The adapter's CountLister callbacks refresh the wrong and right totals and
 * advance pages. Leaving the screen resets the stored random-mode answers and the saved position.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamFourRandomExerciseAdapter;
import com.zennevo.yylearncar.adapter.ExamFourRandomExerciseAdapter2;
import com.zennevo.yylearncar.adapter.ExamListIndexAdapter;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.ExamListDialog;
import com.zennevo.yylearncar.widget.SegmentViewRandom;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * describe:
 * 随机练习
 */
public class ExamFourRandomExerciseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ExamFourRandomExerciseAdapter.CountLister, View.OnClickListener {
    private ViewPager vpRandomExercise;
    private TextView tvTotal;
    private TextView tvTrueNum;
    private TextView tvFalseNum;
    /**
     * Question count reported by the DAO; the ids 1..totalCount are what get shuffled, and it is
     * the denominator of the "n/total" label.
     */
    private int totalCount;
    /**
     * Current pager index, which is an index into newList and not a question id; onPageSelected
     * sets it, and it is reread from SharedPreferences when the index dialog opens.
     */
    private int positionTag = 0;
    private LinearLayout llCollect;
    private LinearLayout llBottom;
    private ImageView ivCollect;
    private TextView tvCollect;
    /**
     * Mirrors the current question's collect flag, so a click on the collect area knows whether to
     * set or clear it without another DAO query.
     */
    private boolean isCollect = false;
    private ExamFourRandomExerciseAdapter exerciseAdapter;
    private ExamFourRandomExerciseAdapter2 exerciseAdapter2;
    /**
     * Shuffled question ids, where newList.get(page) is the id shown on that page; both adapters
     * and the index dialog are built from it so they agree on the order.
     */
    private List<Integer> newList;
    Random r;
    List<Integer> list;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_four_random_exercise;
    }

    @Override
    public void initView() {
        segmentViewRandom.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        vpRandomExercise = (ViewPager) findViewById(R.id.vp_random_exercise);
        llCollect = (LinearLayout) findViewById(R.id.ll_collect);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvTrueNum = (TextView) findViewById(R.id.tv_true_num);
        tvFalseNum = (TextView) findViewById(R.id.tv_false_num);
        tvCollect = (TextView) findViewById(R.id.tv_collect);

        // The DAO count for tag "1" is shown as the wrong total and the count for tag "2" as the
        // right total; countCallBack repeats these queries after each answer.
        int errorTagCount = ExamFourDao.getInstance(this).getRandomErrorTrueTagCount("1");
        int trueTagCount = ExamFourDao.getInstance(this).getRandomErrorTrueTagCount("2");

        tvFalseNum.setText("" + errorTagCount);
        tvTrueNum.setText("" + trueTagCount);

    }

    @Override
    public void initData() {
        r = new Random();
        list = new ArrayList<Integer>();
        //将题目放入不可重复的集合中
        totalCount = ExamFourDao.getInstance(this).getTotalCount();
        // Needs totalCount of at least 1: the do-while below calls nextInt before it checks the
        // size, and Random.nextInt rejects a bound of zero.
        for (int i = 1; i <= totalCount; i++) {
            list.add(i);
        }
        newList = new ArrayList<>();
        // Each pass moves a random remaining id into newList, so each id appears exactly once.
        // With ids 1,2,3: nextInt(3)=1 takes 2 and leaves [1,3]; nextInt(2)=0 takes 1 and leaves
        // [3]; nextInt(1)=0 takes 3, giving [2,1,3].
        do {
            newList.add(list.remove(r.nextInt(list.size())));
        } while (list.size() > 0);

        totalCount = ExamFourDao.getInstance(this).getTotalCount();
        exerciseAdapter = new ExamFourRandomExerciseAdapter(ExamFourRandomExerciseActivity.this,
                newList);
        vpRandomExercise.setAdapter(exerciseAdapter);

        // Both segments rebuild their adapter from the same newList and return to positionTag.
        // Segment 0's adapter is registered as CountLister, while segment 1's adapter gets no
        // listener here, so answers in that view don't reach countCallBack or nextCallBack.
        segmentViewRandom.setOnSegmentViewClickListener(new SegmentViewRandom.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View view, int postion) {
                switch (postion) {
                    case 0:
                        exerciseAdapter = new ExamFourRandomExerciseAdapter(ExamFourRandomExerciseActivity.this,
                                newList);
                        vpRandomExercise.setAdapter(exerciseAdapter);
                        tvTotal.setText(1 + "/" + totalCount);
                        vpRandomExercise.setCurrentItem(positionTag);
                        exerciseAdapter.setCountListener(ExamFourRandomExerciseActivity.this);
                        break;
                    case 1:
                        exerciseAdapter2 = new ExamFourRandomExerciseAdapter2(ExamFourRandomExerciseActivity.this,
                                newList);
                        vpRandomExercise.setAdapter(exerciseAdapter2);
                        tvTotal.setText(1 + "/" + totalCount);
                        vpRandomExercise.setCurrentItem(positionTag);
                        break;
                }
            }
        });

        tvTotal.setText(1 + "/" + totalCount);
        // The first page holds newList.get(0), so the collect button starts from that question's
        // stored flag, where "1" counts as collected.
        String collect = ExamFourDao.getInstance(this).findIsCollect("" + String.valueOf(newList.get(0)));
        isCollect = "1".equals(collect);
        if ("1".equals(collect)) {
            ivCollect.setImageResource(R.drawable.shoucang2);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("收藏");
        }

        vpRandomExercise.setCurrentItem(positionTag - 1);
        // The listener is set after setAdapter so the adapter can call countCallBack and
        // nextCallBack on this activity.
        exerciseAdapter.setCountListener(this);
    }

    @Override
    public void initListener() {
        vpRandomExercise.addOnPageChangeListener(this);
        llCollect.setOnClickListener(this);
        tvTotal.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Runs on each page change, including ones made by setCurrentItem. It maps the page to its
     * question id through newList before querying the collect flag, then saves the page index so
     * the index dialog can highlight it.
     */
    @Override
    public void onPageSelected(int position) {
        tvTotal.setText(position + 1 + "/" + totalCount);
        positionTag = position;
        String collect = ExamFourDao.getInstance(this).findIsCollect("" + String.valueOf(newList.get(positionTag)));
        isCollect = "1".equals(collect);
        SharedPreferencesUtil.putInt(this, "ExamFourRandomExercisePositionTag", position);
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
     * Re-reads both tag totals from the DAO; the adapter calls it after an answer, and the
     * dialog's clean action calls it after resetting the tags.
     */
    @Override
    public void countCallBack() {
        int errorTagCount = ExamFourDao.getInstance(this).getRandomErrorTrueTagCount("1");
        int trueTagCount = ExamFourDao.getInstance(this).getRandomErrorTrueTagCount("2");
        tvFalseNum.setText("" + errorTagCount);
        tvTrueNum.setText("" + trueTagCount);
    }

    @Override
    public void nextCallBack(final int position) {
        CountDownUtil.startCountDown(150, 150, new CountDownUtil.CountDownListener() {
            @Override
            public void countFinish() {
                vpRandomExercise.setCurrentItem(position);
                CountDownUtil.stopTimer();
            }

            @Override
            public void countProgress(long time) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the random-mode answers in the DAO and resets the saved page to 0; the shuffle
        // itself is rebuilt in initData on each launch.
        ExamFourDao.getInstance(this).updateRandomDefaultAnswer();
        ExamFourDao.getInstance(this).updateRandomErrDefaultAnswer();
        SharedPreferencesUtil.putInt(this, "ExamFourRandomExercisePositionTag", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collect:
                // Writes "1" or "0" for the id on the current page, not for the page index, and
                // flips isCollect to match the new icon and text.
                if (!isCollect) {
                    ivCollect.setImageResource(R.drawable.shoucang2);
                    ExamFourDao.getInstance(this).updateCollect("1", "" + String.valueOf(newList.get(positionTag)));
                    tvCollect.setText("已收藏");
                    isCollect = true;
                } else {
                    ivCollect.setImageResource(R.drawable.shoucang);
                    ExamFourDao.getInstance(this).updateCollect("0", "" + String.valueOf(newList.get(positionTag)));
                    tvCollect.setText("收藏");
                    isCollect = false;
                }
                break;
            case R.id.tv_total:
                final ExamListDialog dialog = new ExamListDialog(ExamFourRandomExerciseActivity.this);
                ExamListIndexAdapter adapter = new ExamListIndexAdapter(ExamFourRandomExerciseActivity.this,
                        newList,
                        42);
                // The saved page becomes both the highlighted cell and the 1-based number passed
                // to the dialog; for example, a saved 4 selects cell 4 and shows 5.
                positionTag = SharedPreferencesUtil.getInt(ExamFourRandomExerciseActivity.this, "ExamFourRandomExercisePositionTag", 0);
                adapter.setSelector(positionTag);
                String falseNum = tvFalseNum.getText().toString().trim();
                String trueNum = tvTrueNum.getText().toString().trim();
                dialog.setAdapter(adapter, positionTag + 1, falseNum, trueNum, newList.size());
                // Grid cells follow newList order, so a tapped cell's position equals a pager
                // index and goes straight to setCurrentItem.
                dialog.gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        vpRandomExercise.setCurrentItem(position);
                        SharedPreferencesUtil.putInt(ExamFourRandomExerciseActivity.this, "ExamFourRandomExercisePositionTag", position);
                        dialog.dismiss();
                    }
                });
                dialog.tvClean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the random-mode tags, the stored answers and the saved page
                        // before the pager is refreshed.
                        ExamFourDao.getInstance(ExamFourRandomExerciseActivity.this).updateRandomErrDefaultTag();
                        ExamFourDao.getInstance(ExamFourRandomExerciseActivity.this).updateRandomDefaultAnswer();
                        SharedPreferencesUtil.putInt(ExamFourRandomExerciseActivity.this, "ExamFourRandomExercisePositionTag", 0);
                        // Past page 2, the adapter type now on screen is rebuilt from newList, and
                        // onPageSelected(0) is called directly to refresh the label and collect
                        // state. Otherwise the pager only returns to page 0. Checking the current
                        // adapter keeps the segment the user chose.
                        if (positionTag > 2 && vpRandomExercise.getAdapter() == exerciseAdapter2) {
                            exerciseAdapter2 = new ExamFourRandomExerciseAdapter2(ExamFourRandomExerciseActivity.this,
                                    newList);
                            vpRandomExercise.setAdapter(exerciseAdapter2);
                            onPageSelected(0);
                        } else if (positionTag > 2) {
                            exerciseAdapter = new ExamFourRandomExerciseAdapter(ExamFourRandomExerciseActivity.this,
                                    newList);
                            vpRandomExercise.setAdapter(exerciseAdapter);
                            exerciseAdapter.setCountListener(ExamFourRandomExerciseActivity.this);
                            tvTotal.setText(1 + "/" + totalCount);
                            onPageSelected(0);
                        } else {
                            vpRandomExercise.setCurrentItem(0);
                            tvTotal.setText(1 + "/" + totalCount);
                        }
                        // The tags were just cleared, so both totals are fetched again before the
                        // dialog closes.
                        countCallBack();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }
}
