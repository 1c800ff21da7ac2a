/*
 * Shows the questions whose ids ExamFourDao.findAllErr returns, one per ViewPager page, through
 * either of two adapters picked by the segment control; both hold the same id list. errLocationTag
 * follows the page on screen through onPageSelected and selects which question a click on
 * ll_remove takes out of the list. It starts at 0 on each launch and is not saved. On removal the
 * activity writes three values for that id back through ExamFourDao, drops the id from the list,
 * and lowers the right or wrong count by one when the removed page had been answered.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamFourErrAdapter;
import com.zennevo.yylearncar.adapter.ExamFourErrAdapter2;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.SegmentViewError;

import java.util.ArrayList;

public class ExamFourErrExerciseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ExamFourErrAdapter.CountLister, ExamFourErrAdapter2.CountLister {
    private ViewPager vpErrExercise;
    private ExamFourErrAdapter adapter;
    private ExamFourErrAdapter2 adapter2;
    private TextView tvTotal;
    /**
     * Ids in page order, so index i in the list is page i.
     */
    private ArrayList<String> allErrList;
    /**
     * Index of the page on screen, starting at 0 each time the activity opens.
     */
    private int errLocationTag = 0;
    private TextView tvTrueNum;
    private TextView tvFalseNum;
    private LinearLayout llRemove;
    private LinearLayout llEmpty;
    private LinearLayout llBottom;
    private boolean isTrue;
    /**
     * Set by isTrueCallBack and cleared on each page change and removal, so a removal only undoes
     * a point earned on the removed page.
     */
    private boolean answered;
    /**
     * Mirrors the adapter's counts; the callbacks replace it, and it drops by one on removal.
     */
    private int trueNum = 0;
    private int falseNum = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_four_err_exercise;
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
        allErrList = ExamFourDao.getInstance(this).findAllErr();
        tvTotal.setText(1 + "/" + allErrList.size());
        // With no ids, neither adapter goes on the pager, and the first adapter is only built when
        // there is data.
        if (allErrList.size() == 0) {
            llBottom.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            adapter = new ExamFourErrAdapter(this, allErrList);
            vpErrExercise.setAdapter(adapter);
            adapter.setCountListener(this);
            vpErrExercise.setCurrentItem(errLocationTag);
        }
        // Built on every launch for the segment control and the refresh after a removal; it shares
        // allErrList with the first adapter.
        adapter2 = new ExamFourErrAdapter2(this, allErrList);

        segmentViewError.setOnSegmentViewClickListener(new SegmentViewError.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int postion) {
                switch (postion) {
                    case 0:
                        if (allErrList.size() == 0) {
                            llBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            llBottom.setVisibility(View.VISIBLE);
                            // A new first adapter is built each time segment 0 is chosen, and the
                            // listener is set on that new instance so counts keep reaching this
                            // activity; it reopens at errLocationTag.
                            adapter = new ExamFourErrAdapter(ExamFourErrExerciseActivity.this, allErrList);
                            vpErrExercise.setAdapter(adapter);
                            adapter.setCountListener(ExamFourErrExerciseActivity.this);
                            vpErrExercise.setCurrentItem(errLocationTag);
                        }
                        break;
                    case 1:

                        if (allErrList.size() == 0) {
                            llBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            llBottom.setVisibility(View.VISIBLE);
                            // The second adapter is attached without a count listener.
                            vpErrExercise.setAdapter(adapter2);
                            vpErrExercise.setCurrentItem(errLocationTag);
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
        errLocationTag = position;
        answered = false;
        // The page is zero-based and the counter one-based, so page 1 of 3 reads "2/3".
        tvTotal.setText((position + 1) + "/" + allErrList.size());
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
        switch (v.getId()) {
            case R.id.ll_remove:
                // All database writes below use the id at the current index, so they run before
                // that entry is removed from the list.
                ExamOne examOne = ExamFourDao.getInstance(this).find(allErrList.get(errLocationTag));
                System.out.println(errLocationTag + "errLocationTag");
                System.out.println(allErrList.size() + "size1");
                String ta = examOne.ta;
                // Stores the question's ta value as the system answer for this id, and the next
                // two lines set both error tags to "2".
                ExamFourDao.getInstance(this).updateSystemAnswer(ta, allErrList.get(errLocationTag));
                ExamFourDao.getInstance(this).updateSystemErrTag("2", allErrList.get(errLocationTag));
                ExamFourDao.getInstance(this).updateErrTag("2", allErrList.get(errLocationTag));
                // Takes back the point the current answer added, judged by the isTrueCallBack
                // value given for this question, if it was answered. Neither count drops below zero.
                if (answered && isTrue && trueNum != 0) {
                    tvTrueNum.setText(--trueNum + "");
                } else if (answered && !isTrue && falseNum != 0) {
                    tvFalseNum.setText(--falseNum + "");
                }
                answered = false;
                allErrList.remove(errLocationTag);
                if (allErrList.size() == 0) {
                    llBottom.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    tvTotal.setText("1/" + allErrList.size());
                } else {
                    // Removing index 2 of 3 leaves 2 questions, so the index falls to 1 and the
                    // counter reads "2/2".
                    if (errLocationTag >= allErrList.size()) {
                        errLocationTag = allErrList.size() - 1;
                    }
                    tvTotal.setText((errLocationTag + 1) + "/" + allErrList.size());
                }
                // Both adapters are notified because they share the list and either may be on the
                // pager.
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                break;
        }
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
        // After a CountDownUtil countdown started with 150 for both arguments, the pager turns to
        // the requested page and the timer stops.
        CountDownUtil.startCountDown(150, 150, new CountDownUtil.CountDownListener() {
            @Override
            public void countProgress(long secondsUntilFinished) {

            }

            @Override
            public void countFinish() {
                vpErrExercise.setCurrentItem(position);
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
