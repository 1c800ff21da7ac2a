/*
 * Lets the user practise their collected questions one page at a time in a ViewPager. The string
 * keys come from ExamOneDao.findAllCollect, and a segment control switches the pager between two
 * adapters that share the same list. collectLocationTag tracks the current index: onPageSelected
 * sets it, it is saved to SharedPreferences in onDestroy and read back in initData. Tapping
 * ll_collect sets the question's collect flag to "0", removes it from the list, lowers the
 * matching right/wrong counter and clamps the index. initData and initListener depend on the views
 * that initView looks up.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamOneCollectAdapter;
import com.zennevo.yylearncar.adapter.ExamOneCollectAdapter2;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.SegmentViewCollect;

import java.util.ArrayList;

/**
 * description:科目一收藏练习
 **/

public class ExamOneCollectExerciseActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,View.OnClickListener, ExamOneCollectAdapter.CountLister, ExamOneCollectAdapter2.CountLister {

    /**
     * Index into allCollectList of the question on screen; it must stay inside the list's range
     * because onClick uses it with get and remove.
     */
    private int collectLocationTag= 0;

    private ViewPager vpCollectExercise;
    private TextView tvTotal;
    private TextView tvTrueNum;
    private LinearLayout llCollect;
    private TextView tvFalseNum;
    /**
     * Totals last reported by the adapter callbacks, kept here so onClick can lower one of them
     * when a question is removed.
     */
    private int trueNum = 0;
    private int falseNum = 0;
    private LinearLayout llBottom;

    private ExamOneCollectAdapter adapter;
    private ExamOneCollectAdapter2 adapter2;
    /**
     * The same list instance is handed to both adapters, so a removal in onClick reaches both once
     * they are notified.
     */
    private ArrayList<String> allCollectList;

    /**
     * Result of the last answer given on the current page; answered is cleared on every page
     * change, so a removal only changes a counter if the question on screen was answered.
     */
    private boolean isTrue;
    private boolean answered;
    private LinearLayout llEmpty;

    int errLocationTag = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_one_collect_exercise;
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
        allCollectList = ExamOneDao.getInstance(this).findAllCollect();

        // Placeholder label for the first page; when the list is not empty, onPageSelected
        // overwrites it right after the restored page is set.
        tvTotal.setText("1/" + allCollectList.size());

        // Restores the saved page, using 0 (the first question) when nothing has been stored yet.
        collectLocationTag = SharedPreferencesUtil.getInt(this, "ExamOneCollectExercisePositionTag", 0);

        adapter = new ExamOneCollectAdapter(this, allCollectList);
        adapter2 = new ExamOneCollectAdapter2(this, allCollectList);

        if (allCollectList.size()==0){
            llBottom.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }else {
            llEmpty.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            vpCollectExercise.setAdapter(adapter);
            // ViewPager keeps the item within the adapter's range, so a stored 12 with 10
            // questions lands on index 9. Calling onPageSelected with getCurrentItem then sets
            // collectLocationTag to 9 and the label to "10/10".
            vpCollectExercise.setCurrentItem(collectLocationTag);
            onPageSelected(vpCollectExercise.getCurrentItem());
        }

        // The count listener is attached even when the list is empty.
        adapter.setCountListener(this);
        segmentViewCollect.setOnSegmentViewClickListener(new SegmentViewCollect.onSegmentViewClickListener(){

            @Override
            public void onSegmentViewClick(View v, int postion) {
                // Segment 0 shows adapter and segment 1 shows adapter2; each branch checks for an
                // empty list again because removals may have emptied it.
                switch (postion){
                    case 0:
                        if (allCollectList.size()==0){
                            llBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }else {
                            llEmpty.setVisibility(View.GONE);
                            llBottom.setVisibility(View.VISIBLE);

                            // setAdapter resets the pager to its first page, so the tracked index
                            // is applied again afterwards.
                            vpCollectExercise.setAdapter(adapter);
                            vpCollectExercise.setCurrentItem(collectLocationTag);
                            //回调到activity
                            adapter.setCountListener(ExamOneCollectExerciseActivity.this);
                        }
                        break;
                    case 1:
                        if (allCollectList.size()==0){
                            llBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }else {

                            // Keeps the page currently on screen when switching to the second adapter.
                            collectLocationTag = vpCollectExercise.getCurrentItem();
                            llEmpty.setVisibility(View.GONE);
                            llBottom.setVisibility(View.VISIBLE);

                            vpCollectExercise.setAdapter(adapter2);
                            vpCollectExercise.setCurrentItem(collectLocationTag);
                            //回调到activity
                            adapter.setCountListener(ExamOneCollectExerciseActivity.this);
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
        collectLocationTag= position;
        answered = false;
        tvTotal.setText((position+1)+"/"+allCollectList.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_collect:
                // The key at the current index is used for the lookup and for the update, so these
                // calls must come before the remove below.
                ExamOne examOne = ExamOneDao.getInstance(this).find(allCollectList.get(collectLocationTag));
                String ta = examOne.ta;
                // Writes "0" as the collect flag of this key in the database.
                ExamOneDao.getInstance(this).updateCollect("0",allCollectList.get(collectLocationTag));
                // collectLocationTag is an int, so this removes by index, not by value.
                allCollectList.remove(collectLocationTag);

                LoggerUtil.i("collectLocationTag",collectLocationTag+"");
                System.out.println(trueNum+"trueNum");
                System.out.println(falseNum + "falseNum");

                // Decrements the counter that matches this question's answer result, if it was
                // answered. The non-zero guard keeps both counters from going negative.
                if (answered && isTrue && trueNum!=0) {
                    tvTrueNum.setText(--trueNum+"");
                }else if (answered && !isTrue && falseNum!=0) {
                    tvFalseNum.setText(--falseNum+"");
                }
                answered = false;

                // With nothing left, the empty view is shown and the label reads "1/0".
                if (allCollectList.size()==0){
                    llBottom.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    tvTotal.setText("1/"+allCollectList.size());
                }else{
                    // Clamps the index after the last item is removed; for example, removing index
                    // 4 of 5 leaves 4 items, the index becomes 3 and the label reads "4/4".
                    if (collectLocationTag >= allCollectList.size()) {
                        collectLocationTag = allCollectList.size() - 1;
                    }
                    if (collectLocationTag==0){

                        tvTotal.setText("1/"+allCollectList.size());
                    }else {

                        tvTotal.setText((collectLocationTag+1)+"/"+allCollectList.size());
                    }

                }

                // Both adapters are notified because they both read the shared list.
                adapter2.notifyDataSetChanged();
                adapter.notifyDataSetChanged();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persists the current index so the next initData can restore this page.
        SharedPreferencesUtil.putInt(this, "ExamOneCollectExercisePositionTag",collectLocationTag);
    }

    @Override
    public void countTrueNumCallBack(int truenum) {
        // Shows the count the adapter reported and keeps it for the decrement in onClick.
        tvTrueNum.setText(truenum+"");
        this.trueNum = truenum;
    }

    @Override
    public void countFalseNumCallBack(int falsenum) {
        tvFalseNum.setText(falsenum+"");
        this.falseNum = falsenum;
    }

    @Override
    public void nextCallBack(final int position) {
        // Starts a countdown of 150 with an interval of 150; when it finishes, the pager moves to
        // the given position and the timer is stopped.
        CountDownUtil.startCountDown(150, 150,new CountDownUtil.CountDownListener(){
            @Override
            public void countFinish() {
                vpCollectExercise.setCurrentItem(position);
                CountDownUtil.stopTimer();
            }

            @Override
            public void countProgress(long millisUntilFinished) {

            }
        });
    }

    @Override
    public void isTrueCallBack(boolean isTrue) {
        // Records the result for the current page; onPageSelected and onClick clear answered
        // again.
        this.isTrue = isTrue;
        this.answered = true;
    }
}
