/*
 * Shows every exam-one question once in a random order in a ViewPager, with a header for the page
 * number, right and wrong counts and a collect toggle. initData shuffles the question numbers into
 * newList, and both pager adapters and the dialog index into that same list. onPageSelected keeps
 * positionTag and a SharedPreferences entry in step with the visible page. The index dialog reads
 * that entry to mark the current question. onDestroy and the dialog's clean action reset the
 * stored answers, the error tags and the saved position, so each visit starts from scratch.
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
import com.zennevo.yylearncar.adapter.ExamOneRandomExerciseAdapter;
import com.zennevo.yylearncar.adapter.ExamOneRandomExerciseAdapter2;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.ExamListDialog;
import com.zennevo.yylearncar.widget.SegmentViewRandom;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExamOneRandomExerciseActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,ExamOneRandomExerciseAdapter.CountLister {

    private ViewPager vpRandomExercise;
    private LinearLayout llCollect;
    private ImageView ivCollect;
    private TextView tvTotal;
    private TextView tvTrueNum;
    private TextView tvFalseNum;
    private TextView tvCollect;
    /**
     * Number of questions reported by the DAO; the shuffled list holds the numbers 1 to
     * totalCount.
     */
    private int totalCount;
    /**
     * Question numbers in shuffled order; the value at a page index is the id passed to the DAO
     * for collect lookups and updates.
     */
    private List<Integer> newList;
    /**
     * Zero-based index of the page in newList that the collect button and the dialog act on.
     */
    private int positionTag=0;
    private ExamOneRandomExerciseAdapter exerciseAdapter;
    private ExamOneRandomExerciseAdapter2 exerciseAdapter2;
    /**
     * Mirrors the DAO collect flag of the current page, so a click knows whether to set or clear
     * it.
     */
    private boolean isCollect=false;
    Random r;
    List<Integer> list;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_one_random_exercise;
    }

    @Override
    public void initView() {
        segmentViewRandom.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        vpRandomExercise=(ViewPager)findViewById(R.id.vp_random_exercise);
        llCollect=(LinearLayout)findViewById(R.id.ll_collect);
        ivCollect=(ImageView)findViewById(R.id.iv_collect);
        tvTotal=(TextView)findViewById(R.id.tv_total);
        tvTrueNum=(TextView)findViewById(R.id.tv_true_num);
        tvFalseNum=(TextView)findViewById(R.id.tv_false_num);
        tvCollect=(TextView)findViewById(R.id.tv_collect);

        // Tag "1" counts wrong answers and tag "2" counts right ones, matching the text views they
        // fill.
        int errorTagCount = ExamOneDao.getInstance(this).getRandomErrorTrueTagCount("1");
        int trueTagCount = ExamOneDao.getInstance(this).getRandomErrorTrueTagCount("2");
        tvFalseNum.setText(""+errorTagCount);
        tvTrueNum.setText(""+trueTagCount);
    }

    @Override
    public void initData() {
        r = new Random();
        list = new ArrayList<>();
        totalCount = ExamOneDao.getInstance(this).getTotalCount();
        // Builds the ordered candidates 1..totalCount before shuffling.
        for (int i = 1; i <=totalCount ; i++) {
            list.add(i);
        }
        newList = new ArrayList<>();
        // Draws one random element out of the remaining pool per pass, e.g. pool [1,2,3] with
        // nextInt(3)=1 moves 2 first, leaving [1,3]. The do-while calls nextInt before checking
        // the size, so totalCount must be at least 1, since nextInt(0) throws.
        do {
            newList.add(list.remove(r.nextInt(list.size())));
        } while (list.size() > 0);
        exerciseAdapter = new ExamOneRandomExerciseAdapter(this,newList);
        vpRandomExercise.setAdapter(exerciseAdapter);
        // Segment 0 attaches the adapter that reports counts back through this activity; segment 1
        // attaches the second adapter, which gets no count listener. Each switch builds a fresh
        // adapter over the same shuffled order and jumps to the remembered page.
        segmentViewRandom.setOnSegmentViewClickListener(new SegmentViewRandom.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View view, int postion) {
                switch (postion){
                    case  0 :
                        exerciseAdapter = new ExamOneRandomExerciseAdapter(ExamOneRandomExerciseActivity.this,newList);
                        vpRandomExercise.setAdapter(exerciseAdapter);
                        tvTotal.setText("1/" + totalCount);
                        vpRandomExercise.setCurrentItem(positionTag);
                        exerciseAdapter.setCountListener(ExamOneRandomExerciseActivity.this);

                        break;
                    case  1:
                        exerciseAdapter2 = new ExamOneRandomExerciseAdapter2(ExamOneRandomExerciseActivity.this,newList);
                        vpRandomExercise.setAdapter(exerciseAdapter2);
                        tvTotal.setText("1/" + totalCount);
                        vpRandomExercise.setCurrentItem(positionTag);
                        break;
                }
            }
        });

        tvTotal.setText("1/"+ totalCount);
        // Sets the initial collect icon and text for the first shuffled question, since
        // onPageSelected does not fire for the page shown first.
        String collect = ExamOneDao.getInstance(this).findIsCollect("" + String.valueOf(newList.get(0)));
        isCollect = "1".equals(collect);
        if ("1".equals(collect)) {
            ivCollect.setImageResource(R.drawable.shoucang2);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("收藏");
        }
        // positionTag is still 0 here, so this requests index -1, which ViewPager clamps to the
        // first page.
        vpRandomExercise.setCurrentItem(positionTag-1);
        // The listener is set after the adapter is attached, so answers on the first adapter
        // refresh the counts and advance pages.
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

    @Override
    public void onPageSelected(int position) {
        // Shows the page number one-based, e.g. index 4 of 50 displays "5/50".
        tvTotal.setText((position+1)+"/"+totalCount);
        positionTag = position;
        // Persists the index so the tv_total dialog can read the current page back.
        SharedPreferencesUtil.putInt(this,"ExamOneRandomExerciseTag",position);
        LoggerUtil.systemOut(" onPageSelected positionTag "+(positionTag+1));
        // Re-reads the collect flag for the newly shown question so the toggle reflects the stored
        // state, not the previous page.
        String collect = ExamOneDao.getInstance(this).findIsCollect("" + String.valueOf(newList.get(positionTag)));
        isCollect = "1".equals(collect);
        if("1".equals(collect)){
            ivCollect.setImageResource(R.drawable.shoucang2);
            tvCollect.setText("已收藏");
        }else{
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("收藏");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 刷新答错、答对数量
     */
    @Override
    public void countCallBack() {

        int errorTagCount = ExamOneDao.getInstance(this).getRandomErrorTrueTagCount("1");
        int trueTagCount = ExamOneDao.getInstance(this).getRandomErrorTrueTagCount("2");
        tvFalseNum.setText(""+errorTagCount);
        tvTrueNum.setText(""+trueTagCount);
    }

    /**
     * 下一页
     */
    @Override
    public void nextCallBack(final int position) {
        // Waits 150 ms before turning to the requested page, then stops the shared timer so it
        // does not fire again.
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
        // Clears stored answers and error tags, then zeroes the saved page, so right and wrong
        // counts begin empty on the next visit.
        ExamOneDao.getInstance(this).updateRandomDefaultAnswer();
        ExamOneDao.getInstance(this).updateRandomErrDefaultTag();
        LoggerUtil.systemOut(" onDestroy positionTag "+positionTag+"1");
        SharedPreferencesUtil.putInt(this,"ExamOneRandomExerciseTag",0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_collect:
                // Flips the stored collect flag ("1" set, "0" cleared) for the question on the
                // current page and updates the icon and label to match.
                if (!isCollect) {
                    ivCollect.setImageResource(R.drawable.shoucang2);
                    LoggerUtil.systemOut(" ll_collect newList.get(positionTag)"+String.valueOf(newList.get(positionTag)));
                    ExamOneDao.getInstance(this).updateCollect("1", "" + String.valueOf(newList.get(positionTag)));
                    tvCollect.setText("已收藏");
                    isCollect = true;
                } else {
                    ivCollect.setImageResource(R.drawable.shoucang);
                    ExamOneDao.getInstance(this).updateCollect("0", "" + String.valueOf(newList.get(positionTag)));
                    tvCollect.setText("收藏");
                    isCollect = false;
                }
                break;
            case R.id.tv_total:
                final ExamListDialog   dialog = new ExamListDialog(this);
                ExamListIndexAdapter adapter = new ExamListIndexAdapter(this,newList,12);
                // Takes the highlighted question from the saved preference rather than
                // positionTag, and passes it one-based to the dialog along with the counts shown
                // in the header.
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneRandomExerciseTag", 0);
                LoggerUtil.systemOut(" tv_total positionTag "+positionTag);
                adapter.setSelector(positionTag);
                String falseNum = tvFalseNum.getText().toString().trim();
                String trueNum = tvTrueNum.getText().toString().trim();
                dialog.setAdapter(adapter,positionTag + 1, falseNum, trueNum,newList.size());
                // Picking a grid cell jumps to that page and saves its index before closing.
                dialog.gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        vpRandomExercise.setCurrentItem(position);
                        SharedPreferencesUtil.putInt(ExamOneRandomExerciseActivity.this,"ExamOneRandomExerciseTag",position);
                        dialog.dismiss();
                    }
                });
                // Resets answers, tags and the saved page, then returns to the first question.
                dialog.tvClean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExamOneDao.getInstance(ExamOneRandomExerciseActivity.this).updateRandomDefaultAnswer();
                        ExamOneDao.getInstance(ExamOneRandomExerciseActivity.this).updateRandomErrDefaultTag();
                        SharedPreferencesUtil.putInt(ExamOneRandomExerciseActivity.this, "ExamOneRandomExerciseTag", 0);
                        // When the page index is above 2, the attached adapter is rebuilt and
                        // onPageSelected(0) is called directly to refresh the header, positionTag
                        // and the collect state. At index 2 or below, the pager just moves to page
                        // 0 and the first adapter is notified.
                        if(positionTag>2 && vpRandomExercise.getAdapter() == exerciseAdapter2){
                            exerciseAdapter2 = new ExamOneRandomExerciseAdapter2(ExamOneRandomExerciseActivity.this,newList);
                            vpRandomExercise.setAdapter(exerciseAdapter2);
                            onPageSelected(0);
                        }else if(positionTag>2){
                            exerciseAdapter = new ExamOneRandomExerciseAdapter(ExamOneRandomExerciseActivity.this,newList);
                            vpRandomExercise.setAdapter(exerciseAdapter);
                            exerciseAdapter.setCountListener(ExamOneRandomExerciseActivity.this);
                            onPageSelected(0);
                            tvTotal.setText("1/" + totalCount);
                        }else {
                            vpRandomExercise.setCurrentItem(0);
                            exerciseAdapter.notifyDataSetChanged();
                            tvTotal.setText("1/" + totalCount);
                        }
                        // Re-reads the counts after the reset so the header shows the cleared
                        // totals.
                        countCallBack();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }
}
