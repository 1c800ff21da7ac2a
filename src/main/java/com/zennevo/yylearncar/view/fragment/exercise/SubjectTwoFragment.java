/*
 * Builds a practice screen with a grid of ten topic tiles, one embedded video with a cover image,
 * two link rows and a "learn more" link. initView inflates the layout and stores the child views
 * in fields, and initData and initListenr read those fields, so both must run after it. Tapping a
 * grid tile or a link row opens WebActivity with a title and a page url ending in a numeric id,
 * and "learn more" opens MoreVideoActivity. Video playback is paused by stopViewPlayer and
 * released through the NiceVideoPlayerManager singleton in onStop.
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
import com.zennevo.yylearncar.view.activity.exercise.MoreVideoActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;

import java.util.ArrayList;

public class SubjectTwoFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private GridView gvExam;
    /**
     * items and icons are parallel arrays, so index i gives one tile's label and drawable; they
     * must keep the same length and order, and the tap handler also derives the page id from the
     * index.
     */
    private String[] items = {"安全带", "点火开关", "方向盘", "离合器", "后视镜", "加速踏板", "制动踏板", "驻车制动", "座椅调整", "经验技巧"};
    private int[] icons = {R.drawable.icon_aqd, R.drawable.icon_dh, R.drawable.icon_fxp, R.drawable.icon_lhq,
            R.drawable.icon_hsj, R.drawable.icon_jstb, R.drawable.icon_zdtb, R.drawable.icon_zczd, R.drawable.icon_zytz, R.drawable.icon_jyjq};
    private NiceVideoPlayer mNiceVideoPlayer;
    private LinearLayout llMiJi;
    private LinearLayout llKaoGui;
    private TextView tvLearnMore;

    @Override
    public View initView() {

        View view = View.inflate(getActivity(), R.layout.fragment_subject_two, null);
        gvExam = (GridView) view.findViewById(R.id.gv_exam);
        mNiceVideoPlayer = (NiceVideoPlayer) view.findViewById(R.id.nice_video_player);
        llMiJi = (LinearLayout) view.findViewById(R.id.ll_miji);
        llKaoGui = (LinearLayout) view.findViewById(R.id.ll_kaogui);
        tvLearnMore = (TextView) view.findViewById(R.id.tv_learn_more);
        return view;
    }

    @Override
    public void initData() {

        ArrayList<ExamEntity> examEntities = new ArrayList<>();
        // The loop is bounded by items.length but also reads icons, so an icons array shorter than
        // items would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < items.length; i++) {
            ExamEntity examEntity = new ExamEntity();
            examEntity.info = items[i];
            examEntity.imageId = icons[i];
            examEntities.add(examEntity);
        }
        gvExam.setAdapter(new ExamApapter(getActivity(), examEntities));
        
        mNiceVideoPlayer.setPlayerType(111);
        mNiceVideoPlayer.setUp("http://api.driveschool.example/Asset/2_vedio/20001.mp4", null);
        // The controller gets its title, length and cover image before setController attaches it
        // to the player.
        TxVideoPlayerController controller = new TxVideoPlayerController(getActivity());
        controller.setTitle("半坡起步");
        controller.setLenght(140000);
        // The placeholder drawable shows until the cover loads, and Glide.with(this) ties the
        // request to this fragment's lifecycle.
        Glide.with(this).load("http://api.driveschool.example/Asset/2_img/20001.png")
                .placeholder(R.drawable.err)
                .crossFade()
                .into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
    }

   /**
    * Pauses only once the player has left the idle state, and does nothing when called before
    * initView has assigned the player.
    */
   public void stopViewPlayer() {
        if (mNiceVideoPlayer != null) {
            if(!mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.pause();
            }
        }

    }

    @Override
    public void initListenr() {
        gvExam.setOnItemClickListener(this);
        tvLearnMore.setOnClickListener(this);
        llMiJi.setOnClickListener(this);
        llKaoGui.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The page id is 77 plus the tile index, so position 0 gives 77 and the last of ten tiles
        // (position 9) gives 86; the link rows use 76 and 75, which fall below this range.
        selectorResourse(items[position], 77 + position);
    }

    /**
     * Appends resourceId to a fixed path to form the url, then passes the url and the title as the
     * "url" and "title" extras.
     */
    private void selectorResourse(String title, int resourceId) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", "https://api.driveschool.example/index.php//Api/News/getNews/id/" + resourceId);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases through the manager singleton rather than through mNiceVideoPlayer, so
        // whichever player the manager currently tracks is released when the fragment stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_learn_more:
                
                Intent video2 = new Intent(getActivity(), MoreVideoActivity.class);
                // Passes 2 under the "subject" extra.
                video2.putExtra("subject", 2);
                startActivity(video2);
                break;
            case R.id.ll_miji:
                selectorResourse("科二考试秘笈", 76);
                break;
            case R.id.ll_kaogui:
                selectorResourse("科二考规", 75);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
