/*
 * Home screen with four tabs on a non-swiping pager. The tabs are driven by bottom-bar buttons
 * whose view tags hold their page index. Selecting a page updates the bottom highlight and the
 * title bar, and leaving the practice tab stops the videos in two practice fragments. Shortly
 * after start, a countdown triggers a version check. If the server reports a newer build, a dialog
 * offers a download, which can become mandatory. Back presses first go to the video player, then
 * need a second press within two seconds to exit.
 */
package com.zennevo.yylearncar.view.activity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.HomeFragmentPagerAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.GetNewApkEntity;
import com.zennevo.yylearncar.utils.ActivityUtil;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.DownloadUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.NetWorkUtil;
import com.zennevo.yylearncar.utils.PackageUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.videoplayer.NiceVideoPlayerManager;
import com.zennevo.yylearncar.view.fragment.exercise.SubjectFragmentFactory;
import com.zennevo.yylearncar.view.fragment.exercise.SubjectThreeFragment;
import com.zennevo.yylearncar.view.fragment.exercise.SubjectTwoFragment;
import com.zennevo.yylearncar.view.fragment.home.ApplyFragment;
import com.zennevo.yylearncar.view.fragment.home.HomeFragmentFactory;
import com.zennevo.yylearncar.view.fragment.home.MyDrivingFragment;
import com.zennevo.yylearncar.widget.NoScrollViewPager;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private LinearLayout llApply, llExercise, llDiary, llMine;
    private HomeFragmentPagerAdapter homeAdapter;
    private NoScrollViewPager vpHome;
    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long firstTime = 0;
//0代表申请 1代表练习 2代表日记 3代表我的

    private int APPLY_TAG = 0;
    private int EXERCISE_TAG = 1;
    private int DIARY_TAG = 2;
    private int MINE_TAG = 3;
    private int TOTAL_TAG_NUM = 4;
    Dialog dialog;
    /**
     * Update policy from the last version response; the value "2" makes the dialog's cancel button
     * close the app.
     */
    String force;
    /**
     * Second dialog, kept as a field so its own click listener can dismiss it.
     */
    Dialog dialog1;


    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        ivBack.setVisibility(View.GONE);

        vpHome = (NoScrollViewPager) findViewById(R.id.vp_home);
        llApply = (LinearLayout) findViewById(R.id.ll_apply);
        llExercise = (LinearLayout) findViewById(R.id.ll_exercise);
        llDiary = (LinearLayout) findViewById(R.id.ll_diary);
        llMine = (LinearLayout) findViewById(R.id.ll_mine);

    }

    @Override
    public void initNetConnectionErrData() {
        super.initNetConnectionErrData();


    }

    @Override
    public void initNetConnectionOkData() {
        super.initNetConnectionOkData();
        //联网之后重新加载报名页和驾驶页的数据
        ApplyFragment applyFragment = (ApplyFragment) HomeFragmentFactory.getFragment(0);
        MyDrivingFragment myDrivingFragment = (MyDrivingFragment) HomeFragmentFactory.getFragment(2);
        applyFragment.initData();
        myDrivingFragment.initData();
    }

    @Override
    public void initData() {

        homeAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), TOTAL_TAG_NUM);
        vpHome.setAdapter(homeAdapter);
        // A limit of 5 exceeds the 4 pages, so no page is torn down while the activity lives.
        vpHome.setOffscreenPageLimit(5);
        // Initial state is set by hand, because onPageSelected does not fire for the first page.
        updateBottomState(APPLY_TAG);
        updateTitleBar(APPLY_TAG);
        llApply.setTag(APPLY_TAG);
        llExercise.setTag(EXERCISE_TAG);
        llDiary.setTag(DIARY_TAG);
        llMine.setTag(MINE_TAG);

        //开启定时器
        CountDownUtil.startCountDown(1000, 500, new CountDownUtil.CountDownListener() {
            @Override
            public void countProgress(long seconds) {

            }

            @Override
            public void countFinish() {
                // The version check starts only when the countdown ends, not during onCreate.
                getNewApkFromNet();
            }
        });
    }

    //获取最新的apk的版本号
    private void getNewApkFromNet() {

        HttpManager.getInstence()
                .getLearnCarService()
                .getNewVersionApk(ConfigConstants.SIGN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetNewApkEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetWorkStatusShowMsg(MainActivity.this);
                        LoggerUtil.systemOut(e.toString());
                    }

                    @Override
                    public void onNext(GetNewApkEntity getNewApkEntity) {
                        LoggerUtil.systemOut(getNewApkEntity.toString());

                        int versionCode = PackageUtil.getVersionCode(MainActivity.this);
                        int versioncodeNet = getNewApkEntity.versioncode;
                        force = getNewApkEntity.force;

                        // A dialog appears only when the server code is strictly greater; for
                        // example local 5 and server 6 prompts, while 6 and 6 does not.
                        if (versionCode < versioncodeNet) {
                            showDialogInfo(getNewApkEntity.url, getNewApkEntity.mess);
                        }

                    }
                });
    }

    private void showDialogInfo(final String url, String mess) {
        dialog = UiUtil.createDialog(this, "版本更新", "取消", "更新", mess, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true tag is the cancel button; otherwise the update button was pressed.
                if ((Boolean) view.getTag()) {
                    if (force.equals("2")) {
                        finish();
                        // Force mode: cancelling ends the process after finishing this screen,
                        // leaving no way to skip the update.
                        System.exit(0);

                    } else {

                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    // The status value chooses the path: 1 downloads at once, 0 shows an offline
                    // toast, and any other value asks for confirmation in a second dialog first.
                    int isnetconnected = NetWorkUtil.getNetWorkStatus(MainActivity.this);

                    if (1 == isnetconnected){
                        DownloadUtil downloadUtil = new DownloadUtil(MainActivity.this);
                        // The server returns a relative path, which is appended to the fixed
                        // download host.
                        downloadUtil.download("http://api.driving-school.example/" + url);
                    }else if (isnetconnected==0){
                        ToastUtil.showMsg(MainActivity.this,"网络不可用,请检查网络");

                    }else {
                        dialog1 = UiUtil.createDialog(MainActivity.this, "温馨提示", "取消",
                                "更新",
                                "处于移动网络,是否下载!", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if ((Boolean) view.getTag()) {

                                            dialog1.dismiss();
                                        } else {
                                            dialog1.dismiss();
                                            DownloadUtil downloadUtil = new DownloadUtil(MainActivity.this);
                                            downloadUtil.download("http://api.driving-school.example/" + url);
                                        }
                                    }
                                });
                    }


                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁
        CountDownUtil.stopTimer();
    }

    @Override
    public void initListener() {
        vpHome.addOnPageChangeListener(this);
        llApply.setOnClickListener(this);
        llExercise.setOnClickListener(this);
        llDiary.setOnClickListener(this);
        llMine.setOnClickListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateBottomState(position);
        updateTitleBar(position);
        // Leaving page 1 stops playback in the practice fragments at factory indices 1 and 2;
        // selecting page 1 leaves them as they are.
        if (position != 1) {
            SubjectTwoFragment subjectTwoFragment = (SubjectTwoFragment) SubjectFragmentFactory.getFragment(1);
            subjectTwoFragment.stopViewPlayer();

            SubjectThreeFragment subjectThreeFragment = (SubjectThreeFragment) SubjectFragmentFactory.getFragment(2);
            subjectThreeFragment.stopViewPlayer();
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // The page index comes from the view tag set in initData.
        int position = (int) view.getTag();
        // Without smooth scroll, pages in between are skipped; the title bar then updates through
        // onPageSelected, which the pager calls when the page changes.
        vpHome.setCurrentItem(position, false);
        updateBottomState(position);
    }

    private void updateTitleBar(int position) {

        switch (position) {

            case 0:
                rlTitleBar.setVisibility(View.VISIBLE);
                // Only page 0 forces the center title visible; the other cases rely on it already
                // being shown.
                tvCenter.setVisibility(View.VISIBLE);
                tvCenter.setText(getResources().getString(R.string.app_name));
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                // Pages 0 to 2 hide the message and phone icons again, which undoes what page 3
                // turned on.
                ivMessage.setVisibility(View.GONE);
                ivPhone.setVisibility(View.GONE);
                break;
            case 1:
                rlTitleBar.setVisibility(View.VISIBLE);
                tvCenter.setText(getResources().getString(R.string.exercise));
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                ivMessage.setVisibility(View.GONE);
                ivPhone.setVisibility(View.GONE);
                break;
            case 2:
                rlTitleBar.setVisibility(View.VISIBLE);
                tvCenter.setText(getResources().getString(R.string.diary));
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                ivMessage.setVisibility(View.GONE);
                ivPhone.setVisibility(View.GONE);
                break;
            case 3:
                rlTitleBar.setVisibility(View.VISIBLE);
                tvCenter.setText(getResources().getString(R.string.mine));
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                // Only the "mine" tab shows these icons; ivBack is not touched here and stays
                // hidden from initView.
                ivMessage.setVisibility(View.VISIBLE);
                ivPhone.setVisibility(View.VISIBLE);
                break;

        }

    }

    private void updateBottomState(int position) {
        // Exactly one of the four buttons is selected for positions 0 to 3; any other value clears
        // them all.
        llApply.setSelected(position == APPLY_TAG);
        llExercise.setSelected(position == EXERCISE_TAG);
        llDiary.setSelected(position == DIARY_TAG);
        llMine.setSelected(position == MINE_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        //列表全屏的时候，返回按键的逻辑处理
        if (!NiceVideoPlayerManager.instance().onBackPressd()) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms with firstTime 0 shows the hint and stores 10000. A
            // press at 11500 (gap 1500) then exits, while one at 12500 (gap 2500) shows the hint
            // again.
            if (secondTime - firstTime > 2000) {
                ToastUtil.showMsg(this, "再按一次退出程序");
                firstTime = secondTime;
            } else {
                finish();
                ActivityUtil.AppExit();
            }
        }
    }
}
