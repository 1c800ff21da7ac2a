/*
 * Shows a list of driving-test videos for one subject in a RecyclerView, fetched from the
 * learn-car service. initData reads the subject from the launching intent, sets the title and
 * starts the request, and the response is handled on the main thread, where it builds a new
 * adapter. Pull-to-refresh repeats the request. The shared NiceVideoPlayerManager player is
 * released when its row is recycled or the activity stops, and it gets the first chance to handle
 * a back press.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.MoreVideoAdapter;
import com.zennevo.yylearncar.adapter.holder.MoreVideoHolder;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.SubjectVideoEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.videoplayer.NiceVideoPlayer;
import com.zennevo.yylearncar.videoplayer.NiceVideoPlayerManager;
import com.zennevo.yylearncar.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreVideoActivity extends BaseActivity {
    /**
     * Starts at 1 and is pre-incremented on each pull-to-refresh, so the first refresh passes 2.
     */
    private int page = 1;
    private MoreVideoAdapter adapter;
    private RecyclerView rvMoreVideo;
    /**
     * Subject number from the intent extra "subject", which defaults to 2 when the extra is
     * absent.
     */
    private int subject;
    private SwipeRefreshLayout swipeRefreshView;

    @Override
    public int getLayout() {
        return R.layout.activity_more_video;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.srv_refresh);
        rvMoreVideo = (RecyclerView) findViewById(R.id.rv_more_video);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);
        showLoading();
    }

    @Override
    public void initData() {
        subject = getIntent().getIntExtra("subject", 2);
        // Both branches issue the same request; only the title differs, and any value other than 2
        // gets the subject-three title.
        if (subject == 2) {
            tvCenter.setText("科二视频");
            getDateVideoTwoFromNet(subject + "", page + "");
        } else {
            tvCenter.setText("科三视频");
            getDateVideoTwoFromNet(subject + "", page + "");
        }
    }

    /**
     * Puts the sign constant, the subject as "type" and a fixed "requirenum" of "100" into the
     * query map, then runs the call on the io scheduler and handles the result on the main thread.
     */
    private void getDateVideoTwoFromNet(String id, String page) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("type", id);
        map.put("requirenum", "100");
        HttpManager.getInstence().getLearnCarService().getVedioList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubjectVideoEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the loading indicator shown in initView before reporting the
                        // network problem.
                        hideLoading();
                        NetWorkStatusShowMsg(MoreVideoActivity.this);
                    }

                    @Override
                    public void onNext(SubjectVideoEntity subjectVideoEntity) {
                        hideLoading();
                        LoggerUtil.systemOut(subjectVideoEntity.toString());
                        // Only code "2000" fills the list, and any other code leaves the current
                        // list as it was, with no message. Each success replaces the adapter, so a
                        // refresh shows the new response rather than appending to it.
                        if (subjectVideoEntity.code.equals("2000")) {
                            List<SubjectVideoEntity.DataBean> data = subjectVideoEntity.data;
                            adapter = new MoreVideoAdapter(MoreVideoActivity.this, data);
                            rvMoreVideo.setLayoutManager(new LinearLayoutManager(MoreVideoActivity.this));
                            rvMoreVideo.setHasFixedSize(true);
                            rvMoreVideo.setAdapter(adapter);
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        // Relies on initView having assigned rvMoreVideo. A recycled holder's player is released
        // only if it is the one the manager is currently tracking, so other rows are left alone.
        // The cast assumes every holder is a MoreVideoHolder.
        rvMoreVideo.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayer niceVideoPlayer = ((MoreVideoHolder) holder).mVideoPlayer;
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDateVideoTwoFromNet(subject + "", ++page + "");
                // The spinner is stopped right after the request is started, not when its response
                // arrives.
                swipeRefreshView.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases whatever player the manager holds, so playback does not go on after the screen
        // is hidden.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager handles the back press, the activity stays open. Otherwise the
        // default back handling runs.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
