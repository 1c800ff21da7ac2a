/*
 * Each page is an ImageView stretched to fill the page (FIT_XY) and filled by Glide from the
 * server path. Its click listener captures the page's position and the whole path array. On a tap
 * it measures the view's size and screen top, then hands them with the array and the position to
 * BigPhotoActivity as extras.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.HttpUrlConstants;
import com.zennevo.yylearncar.module.Position;
import com.zennevo.yylearncar.view.activity.apply.BigPhotoActivity;

/**
 * Picture banner of a branch's detail. A tap opens BigPhotoActivity on that picture, with the
 * picture's size and place on screen for the zoom animation.
 */
public class NetDotDetailBannerAdapter extends PagerAdapter {
    private Context mContext;
    private String[] imgs;

    public NetDotDetailBannerAdapter(Context context, String[] imgs) {
        mContext = context;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // imgs must be non-null here; an empty array gives no pages.
        return imgs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(HttpUrlConstants.SERVER_RESOUSE_URL + imgs[position])
                .error(R.drawable.err)
                .into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLocationOnScreen fills x into location[0] and y into location[1]. Only y goes
                // into Position as top, with the view's width and height in px.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                Position imageInfo = new Position(v.getWidth(), v.getHeight(), location[1]);
                Intent intent = new Intent(mContext, BigPhotoActivity.class);
                // The whole array goes along, so the full-screen pager can page through every
                // picture starting at the tapped position.
                intent.putExtra("urls", imgs);
                intent.putExtra("position", position);
                intent.putExtra("imageInfo", imageInfo);
                mContext.startActivity(intent);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
