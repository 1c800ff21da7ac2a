/*
 * Overlay that turns taps into calls on its NiceVideoPlayer and redraws itself from the play
 * states the player reports. Taps do nothing until setNiceVideoPlayer has attached a player.
 * onPlayStateChanged must be fed every state change, because onClick chooses between start,
 * restart and pause from the cached mState rather than by asking the player.
 */
package com.zennevo.yylearncar.videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevo.yylearncar.R;

import java.util.Locale;

/**
 * What a NiceVideoPlayer shows over the picture: the cover (imageView(), hidden while a picture is
 * up), the title, the length and a play control. Play starts or resumes; a tap on the playing
 * video pauses it; the corner button switches full screen.
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mLength;
    private final ImageView mCenterStart;
    private final View mLoading;
    private final TextView mError;
    private NiceVideoPlayer mNiceVideoPlayer;
    /**
     * Starts as idle so that the first tap on the centre control calls start rather than restart.
     */
    private int mState = NiceVideoPlayer.STATE_IDLE;

    public TxVideoPlayerController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tx_video_player_controller, this, true);
        mImage = (ImageView) findViewById(R.id.image);
        mTitle = (TextView) findViewById(R.id.title);
        mLength = (TextView) findViewById(R.id.length);
        mCenterStart = (ImageView) findViewById(R.id.center_start);
        mLoading = findViewById(R.id.loading);
        mError = (TextView) findViewById(R.id.error);
        mCenterStart.setOnClickListener(this);
        findViewById(R.id.full_screen).setOnClickListener(this);
        // The overlay listens to its own clicks, so a tap anywhere except the two buttons reaches
        // the last branch of onClick.
        setOnClickListener(this);
    }

    void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The length in milliseconds, shown as mm:ss (140000 shows 02:20). */
    public void setLenght(long length) {
        // Integer division drops the leftover milliseconds, and minutes are not capped at 59:
        // 3725000 ms gives 3725 s and shows 62:05.
        long seconds = length / 1000;
        mLength.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    /** The cover shown until the video plays, e.g. a Glide target. */
    public ImageView imageView() {
        return mImage;
    }

    @Override
    public void onClick(View v) {
        // Taps that come before a player is attached are ignored.
        if (mNiceVideoPlayer == null) {
            return;
        }
        if (v == mCenterStart) {
            // Every cached state other than STATE_IDLE goes to restart.
            if (mState == NiceVideoPlayer.STATE_IDLE) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v.getId() == R.id.full_screen) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
        } else if (mState == NiceVideoPlayer.STATE_PLAYING) {
            // Outside STATE_PLAYING, a tap on the body does nothing.
            mNiceVideoPlayer.pause();
        }
    }

    void onPlayStateChanged(int state) {
        mState = state;
        // The cover is also hidden while paused, because the video's picture stays on screen.
        boolean picture = state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PAUSED;
        mImage.setVisibility(picture ? GONE : VISIBLE);
        // The centre control is shown in every state except playing and preparing, so a paused or
        // failed video can be restarted from it.
        mCenterStart.setVisibility(state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PREPARING ? GONE : VISIBLE);
        mLoading.setVisibility(state == NiceVideoPlayer.STATE_PREPARING ? VISIBLE : GONE);
        // The error text shows only in STATE_ERROR and is hidden again by the next state change.
        mError.setVisibility(state == NiceVideoPlayer.STATE_ERROR ? VISIBLE : GONE);
    }
}
