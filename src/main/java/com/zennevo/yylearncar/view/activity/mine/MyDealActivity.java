/*
 * Shows the learning-agreement screen with a bundled video in a VideoView. Playback starts in
 * initListener and loops from the first completion. On an error the player stops and the error is
 * marked as handled. Pressing back suspends the video before leaving.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

public class MyDealActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    public int getLayout() {
        return R.layout.activity_my_deal;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setText("学车协议");
        tvCenter.setVisibility(View.VISIBLE);
        videoView = (VideoView) findViewById(R.id.vv);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The path is built from the app's package name and a fixed number under the
        // android.resource scheme.
        videoView.setVideoPath("android.resource://"+getPackageName()+"/2131623946");
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mPlayer) {
                // Looping is switched on after the first full play, so later plays repeat without
                // another completion call.
                mPlayer.start();
                mPlayer.setLooping(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.stop();
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call the completion listener.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(videoView != null) {
            // suspend releases the player's resources before the activity goes away. The null
            // check covers a back press before initView has run.
            videoView.suspend();
        }
        super.onBackPressed();
    }
}
