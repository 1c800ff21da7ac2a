/*
 * Subject-three page: it combines a five-topic grid, an embedded video player and links to more
 * videos, light and voice practice, and two articles. initData fills the grid from parallel arrays
 * and prepares the player with a fixed clip, title, controller and Glide-loaded cover image. Grid
 * taps turn the position into an article id for WebActivity. stopViewPlayer pauses a non-idle
 * player, and onStop releases it through NiceVideoPlayerManager. As in the other pages, views are
 * looked up in initView before initListenr registers them.
 */
package com.zennevo.yylearncar.view.fragment.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamApapter;
import com.zennevo.yylearncar.module.entity.ExamEntity;
import com.zennevo.yylearncar.videoplayer.NiceVideoPlayer;
import com.zennevo.yylearncar.videoplayer.NiceVideoPlayerManager;
import com.zennevo.yylearncar.videoplayer.TxVideoPlayerController;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.exercise.LightVoiceActivity;
import com.zennevo.yylearncar.view.activity.exercise.MoreVideoActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 科目三的
 */
public class SubjectThreeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvLearnMore;
    /**
     * items and icons are parallel, five entries each; items also supplies the page title in
     * onItemClick, so reordering them changes which article each cell opens.
     */
    private String[] items = {"车距判断","档位操作","灯光","直行","经验技巧"};
    private int[] icons = {R.drawable.icon_cjpd, R.drawable.icon_dwcz, R.drawable.icon_dg, R.drawable.icon_zx, R.drawable.icon_jyjq};
    /**
     * Filled in initView; both initListenr and initData dereference it, so initView must run
     * first.
     */
    private GridView gvExam;
    private NiceVideoPlayer mNiceVideoPlayer;
    private LinearLayout llLight;
    private LinearLayout llVoice;
    private LinearLayout llMiJi;
    private LinearLayout llKaoGui;


    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_subject_three, null);
        gvExam = (GridView) view.findViewById(R.id.gv_exam);
        mNiceVideoPlayer = (NiceVideoPlayer) view.findViewById(R.id.nice_video_player);
        tvLearnMore = (TextView) view.findViewById(R.id.tv_learn_more);
        llLight = (LinearLayout) view.findViewById(R.id.ll_light);
        llVoice = (LinearLayout) view.findViewById(R.id.ll_voice);
        llMiJi = (LinearLayout) view.findViewById(R.id.ll_miji);
        llKaoGui = (LinearLayout) view.findViewById(R.id.ll_kaogui);
        return view;
    }


    @Override
    public void initListenr() {
        tvLearnMore.setOnClickListener(this);
        llLight.setOnClickListener(this);
        llVoice.setOnClickListener(this);
        gvExam.setOnItemClickListener(this);
        llMiJi.setOnClickListener(this);
        llKaoGui.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ArrayList<ExamEntity> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            ExamEntity info = new ExamEntity();
            info.info = items[i];
            info.imageId = icons[i];
            list.add(info);
        }
        // Five columns for five items puts the whole grid on one row.
        gvExam.setNumColumns(5);

        gvExam.setAdapter(new ExamApapter(getActivity(), list));

        mNiceVideoPlayer.setPlayerType(111);
        mNiceVideoPlayer.setUp("http://api.drivingschool.example/Asset/3_vedio/30001.mp4", null);
        TxVideoPlayerController controller = new TxVideoPlayerController(getActivity());
        controller.setTitle("变更车道");
        controller.setLenght(98000L);
        // The cover goes into the controller's image view, showing R.drawable.err until the load
        // finishes.
        Glide.with(this)
                .load("http://api.drivingschool.example/Asset/3_img/30001.jpg")
                .placeholder(R.drawable.err)
                .crossFade()
                .into(controller.imageView());
        // Attached only after the controller's title, length and cover are set.
        mNiceVideoPlayer.setController(controller);

    }


    /**
     * Pauses only when a player exists and is not idle; it never releases, so playback can resume
     * later.
     */
    public void stopViewPlayer() {
        if (mNiceVideoPlayer != null) {
            if (!mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.pause();
            }
        }
    }

    /**
     * 释放视频播放器
     */
    @Override
    public void onStop() {
        super.onStop();
        // Released through the manager singleton rather than through mNiceVideoPlayer directly.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }



    /**
     * Builds a WebActivity intent with "url" (prefix plus i, so 39 gives a URL ending in /id/39)
     * and "title" extras, then starts it.
     */
    private void selectorResourse( String title, int i) {

        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", "https://api.drivingschool.example/index.php//Api/News/getNews/id/" + i);
        intent.putExtra("title", title);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_learn_more:
                Intent intent = new Intent(getActivity(), MoreVideoActivity.class);
                // "subject" tells MoreVideoActivity which subject's videos to list.
                intent.putExtra("subject",3);
                startActivity(intent);
                break;
            case R.id.ll_light:
                Intent intent1 = new Intent(getActivity(), LightVoiceActivity.class);
                // Light and voice open the same LightVoiceActivity; only the "selector" extra (1
                // or 2) differs.
                intent1.putExtra("selector", 1);
                startActivity(intent1);
                break;
            case R.id.ll_voice:
                Intent intent2 = new Intent(getActivity(), LightVoiceActivity.class);
                intent2.putExtra("selector", 2);
                startActivity(intent2);
                break;
            case R.id.ll_kaogui:
                // Rules and tips use fixed ids rather than the grid's position arithmetic.
                selectorResourse("科三考规",39);
                break;
            case R.id.ll_miji:
                selectorResourse("科三考试秘笈",72);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //条目位置换算成文章id
        if (i == 4) {
            selectorResourse(items[i],i + 42 - 1);
        }else if (i == 3 ){
            selectorResourse(items[i],i + 42 + 1);
        }else {
            selectorResourse(items[i],i + 42 );
        }
    }
}
