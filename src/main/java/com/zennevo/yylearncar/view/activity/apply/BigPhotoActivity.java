/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the intent, starting at the
 * given position, with a circle page indicator. An enter animation grows the pager from the
 * original image rectangle ("imageInfo") to full screen. The back arrow and system back play the
 * reverse animation and finish when it ends. isPlaying keeps a second animation from starting
 * while one runs, so back presses during the entry animation are ignored.
 */
package com.zennevo.yylearncar.view.activity.apply;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.BigPhotoAdapter;
import com.zennevo.yylearncar.module.Position;
import com.zennevo.yylearncar.utils.StatusBarUtils;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigPhotoActivity extends BaseActivity{
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    /**
     * True from an animation's start until its end or cancel; anim does nothing while it is set.
     */
    private boolean isPlaying;
    private RelativeLayout rlRoot;

    @Override
    public int getLayout() {
        return R.layout.activity_big_photo;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anim(getPosition(getIntent()), null, false, new Runnable() {
                    @Override
                    public void run() {
                        BigPhotoActivity.this.finish();
                    }
                },viewPager);
            }
        });
        tvCenter.setText("浏览");
        tvCenter.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);

        // URL array handed to BigPhotoAdapter; "position" picks the first page shown, with no
        // smooth scroll.
        String[] strings = getIntent().getStringArrayExtra("urls");
        viewPager.setAdapter(new BigPhotoAdapter(strings, this));
        indicator.setViewPager(viewPager);

        int currPosition = getIntent().getIntExtra("position",0);
        viewPager.setCurrentItem(currPosition,false);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On every page change each PhotoView child is set to CENTER_INSIDE through its
                // own attacher. Its tag is unboxed as an int page index; a missing tag throws and
                // is caught for that child only.
                int childCount = viewPager.getChildCount();
                for (int i = 0 ; i < childCount ; i++){
                    View childAt = viewPager.getChildAt(i);
                    if (childAt != null){
                        try {
                            if (childAt instanceof PhotoView) {
                                PhotoView pv = (PhotoView) childAt;
                                int currPosition = (int) pv.getTag();
                                pv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                // For the selected page's PhotoView, any earlier tap listener is
                                // replaced with one that does nothing.
                                if (position == currPosition) {
                                    pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                        @Override
                                        public void onViewTap(View view, float v, float v1) {

                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        anim(getPosition(getIntent()), new BitmapDrawable(), true, new Runnable() {
            @Override
            public void run() {

            }
        },viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Rectangle of the source image. Every anim call reads it again, so closing always returns to
     * this rectangle, whichever page is showing.
     */
    private static Position getPosition(Intent intent) {
        return intent.getParcelableExtra("imageInfo");
    }

    private void anim(final Position position, @Nullable Drawable originImg, final boolean in,
                      final Runnable callback,  @Size(3) final View... views) {
        if (!isPlaying){
            // Scale factors are source size over screen size; the X factor is then halved.
            // Example: a 540×480 image on a 1080×1920 screen gives scaleX 0.25 and scaleY 0.25 at
            // the small end.
            float s_imgX = (float) position.width / UiUtil.getScreenWidth(getApplicationContext());
            float s_imgY = (float) position.height / UiUtil.getScreenHeight(getApplicationContext());

            // Vertical offset from the pager's top to the source image's top. On entry the status
            // bar height is also subtracted. Example: top 600, pager Y 0, status bar 60 gives a
            // 540 px start offset.
            float[] y_img = new float[]{
                    position.top-(views[0].getY()+(in?StatusBarUtils.getStatusBarOffsetPx(this):0)),
                    0
            };

            float[] s_img = new float[]{
                    s_imgX/2,
                    1
            };

            s_imgX = s_img[0];

            float[] s_img2 = new float[]{
                    s_imgY,
                    1
            };

            s_imgY = s_img2[0];

            float[] alpha = new float[]{
                    position.height * 4,
                    0
            };

            // Pivot at the top centre, so scaling keeps the pager's top edge fixed and shrinks it
            // toward the horizontal centre.
            views[0].setPivotX(UiUtil.getScreenWidth(getApplicationContext())/2);
            views[0].setPivotY(0);

            // Entering animates from the source rectangle values to identity (offset 0, scale 1).
            // Leaving runs the same values in reverse and fades alpha from 1 to 0.
            Animator translation = ObjectAnimator.ofFloat(views[0], View.TRANSLATION_Y,
                    in ? y_img[0] : y_img[1],
                    in ? y_img[1] : y_img[0]);
            Animator scaleX = ObjectAnimator.ofFloat(views[0], View.SCALE_X,
                    in ? s_imgX : s_img[1],
                    in ? s_img[1] : s_img[0]);
            Animator scaleY = ObjectAnimator.ofFloat(views[0], View.SCALE_Y,
                    in ? s_imgY : s_img2[1],
                    in ? s_img2[1] : s_img2[0]);
            Animator alphaAnimator = ObjectAnimator.ofFloat(views[0], View.ALPHA, 1,
                    in ? 1 : 0);

            // All four animators start together and share the 500 ms duration and the accelerating
            // interpolator.
            AnimatorSet s = new AnimatorSet();
            s.playTogether(translation, scaleX, scaleY);
            s.playTogether(alphaAnimator);
            s.setDuration(500);
            s.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Entering paints the root black behind the pager. Leaving hides the indicator
                    // and clears the root and pager backgrounds, so the screen behind shows
                    // through as the pager shrinks.
                    if (in)
                        rlRoot.setBackground(new ColorDrawable(Color.BLACK));
                    else {
                        indicator.setVisibility(View.GONE);
                        rlRoot.setBackground(new ColorDrawable());
                    }
                    viewPager.setBackground(new ColorDrawable());
                    isPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isPlaying = false;
                    indicator.setVisibility(View.VISIBLE);
                    // The callback runs only on a normal end, not on cancel. It is empty on entry
                    // and finishes the activity on exit.
                    callback.run();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    isPlaying = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            s.setInterpolator(new AccelerateInterpolator());
            s.start();
        }
    }

    /**
     * System back uses the same exit animation as the back arrow instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        anim(getPosition(getIntent()), null, false, new Runnable() {
            @Override
            public void run() {
                BigPhotoActivity.this.finish();
            }
        },viewPager);
    }
}
