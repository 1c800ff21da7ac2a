/*
 * Playback runs as a state machine, and every change goes through setState. setState keeps the
 * screen on only while playing and tells the controller. start builds the MediaPlayer and adds a
 * VideoTextureView, but the URL is only set and prepared once that view's surface exists.
 * Preparing then ends in playing, completion or error. pause and restart move between playing,
 * paused and completed, and release frees everything and returns to idle so start can run again.
 * mContainer holds the picture under the controller and is the one view moved for full screen; the
 * surface texture is kept across the move.
 */
package com.zennevo.yylearncar.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * Plays the URL given to setUp through the framework's MediaPlayer on a TextureView, under the
 * controller's cover and buttons. Nothing loads until the controller's play control calls start();
 * a started player becomes NiceVideoPlayerManager's current one. Full screen moves the picture into
 * the activity's content view; back (NiceVideoPlayerManager.onBackPressd) brings it home.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * Values passed to the controller's onPlayStateChanged. ERROR comes from a failed setup or a
     * MediaPlayer error and is left only by restart or release.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    /**
     * The only child of this view. The texture view sits at its index 0 and the controller above
     * it, so moving it moves both.
     */
    private final FrameLayout mContainer;
    private TxVideoPlayerController mController;
    private VideoTextureView mTextureView;
    /**
     * Set by the first surface callback and reused on later ones; non-null means the player
     * already has its output.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    private Map<String, String> mHeaders;
    private int mCurrentState = STATE_IDLE;
    private boolean mFullScreen;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Callers ask for type 111; the framework's MediaPlayer is the one player here, so every type
     * plays through it.
     */
    public void setPlayerType(int playerType) {
    }

    /**
     * Only stored here. The URL is read by the next start from idle, so a new one takes effect
     * only after release.
     */
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        controller.setNiceVideoPlayer(this);
        mContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Brings a new controller up to date with the current state, e.g. a paused player shows
        // its paused controls.
        controller.onPlayStateChanged(mCurrentState);
    }

    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    /** From idle: takes over as the current player and loads the URL, playing once prepared. */
    void start() {
        // start runs only from idle; without a URL the player stays idle.
        if (mCurrentState != STATE_IDLE || mUrl == null) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins as soon as preparation ends, with no further call.
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mTextureView.setVideoSize(width, height);
            }
        });
        mTextureView = new VideoTextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        // Index 0 puts the picture under the controller, which was added earlier, so the controls
        // stay on top.
        mContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // There is no data source yet; it is set in onSurfaceTextureAvailable once the new view's
        // surface is ready.
        setState(STATE_PREPARING);
    }

    /** Plays on after a pause or from the start after the end; after an error, loads again. */
    void restart() {
        if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_COMPLETED) {
            // From COMPLETED, MediaPlayer.start plays again from the beginning.
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_ERROR) {
            // release returns the state to idle, which start needs in order to run.
            release();
            start();
        }
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mSurfaceTexture != null) {
            // back after a move into or out of full screen: the picture keeps its old surface
            mTextureView.setSurfaceTexture(mSurfaceTexture);
            return;
        }
        mSurfaceTexture = surfaceTexture;
        mSurface = new Surface(surfaceTexture);
        try {
            // mHeaders may be null, which sends no extra headers.
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    /**
     * Returning false tells TextureView not to release the texture itself; that is the answer
     * whenever mSurfaceTexture is set.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // kept across full-screen moves; release() frees it
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    private void setState(int state) {
        mCurrentState = state;
        // The screen stays awake only while playing; pause, end, error or idle let it sleep.
        mContainer.setKeepScreenOn(state == STATE_PLAYING);
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    void enterFullScreen() {
        Activity activity = activity();
        if (mFullScreen || activity == null) {
            return;
        }
        // Detaching mContainer detaches the texture view too. Re-attaching it brings a new surface
        // callback, which is answered with the kept texture. This view stays in its layout, empty,
        // until exit.
        removeView(mContainer);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hides the status bar while the picture fills the content view.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFullScreen = true;
    }

    void exitFullScreen() {
        if (!mFullScreen) {
            return;
        }
        ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFullScreen = false;
    }

    private Activity activity() {
        Context context = getContext();
        // A view's context can be a wrapper around the activity, e.g. a themed one. The loop
        // unwraps until it reaches an Activity or a plain context; then it returns null, and full
        // screen is skipped.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) (context instanceof Activity ? context : null);
    }

    /** Stops and frees the player and its picture; the cover and play control show again. */
    void release() {
        // Full screen is left first, so the container is back in this view before its picture is
        // taken out.
        exitFullScreen();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            // If the removal reports the surface destroyed, mSurfaceTexture is still set. The view
            // then keeps the texture, and it is released just below instead.
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // Idle lets start run again.
        setState(STATE_IDLE);
    }

    /** TextureView that keeps the video's aspect ratio inside the space it is given. */
    private static class VideoTextureView extends TextureView {
        /**
         * Both are 0 until the player reports a size, and onMeasure keeps no ratio until then.
         */
        private int videoWidth, videoHeight;

        VideoTextureView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            // Lays out again only when the size really changes.
            if (width != videoWidth || height != videoHeight) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // getDefaultSize gives the space an exact or at-most spec offers, so this is the box
            // the picture must fit in.
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0) {
                // The ratios are compared by cross-multiplying. Video 1920x1080 in 1080x1920:
                // 1920*1920 > 1080*1080, so height = 1080*1080/1920 = 607 and the view is
                // 1080x607. Video 480x640 in 1080x607: 480*607 < 1080*640, so width = 607*480/640
                // = 455.
                if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = height * videoWidth / videoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
