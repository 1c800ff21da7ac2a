package com.zennevo.yylearncar.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.module.entity.SubjectVideoEntity;
import com.zennevo.yylearncar.videoplayer.NiceVideoPlayer;
import com.zennevo.yylearncar.videoplayer.TxVideoPlayerController;

/**
 * One row of MoreVideoActivity: a video player with its controller, showing a server video.
 */
public class MoreVideoHolder extends RecyclerView.ViewHolder {

    public NiceVideoPlayer mVideoPlayer;
    public TxVideoPlayerController mController;

    public MoreVideoHolder(View itemView) {
        super(itemView);
        mVideoPlayer = (NiceVideoPlayer) itemView.findViewById(R.id.nice_video_player);
    }

    public void setController(TxVideoPlayerController controller) {
        mController = controller;
        mVideoPlayer.setController(controller);
    }

    public void bindData(SubjectVideoEntity.DataBean video) {
        mController.setTitle(video.name);
        // vtime is text and may be no number at all: then no length is shown.
        try {
            mController.setLenght(Long.parseLong(video.vtime));
        } catch (NumberFormatException e) {
            mController.setLenght(0);
        }
        mVideoPlayer.setPlayerType(111);
        mVideoPlayer.setUp("http://api.drivingschool.example/" + video.vurl, null);
    }
}
