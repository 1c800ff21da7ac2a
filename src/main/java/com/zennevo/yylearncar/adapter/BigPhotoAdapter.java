/*
 * Each page builds a fresh PhotoView, starts a Glide load of the server path into a callback
 * target, and adds the view to the pager. The view itself is the page key, so isViewFromObject
 * compares identity and destroyItem only has to remove it. The picture reaches the view only
 * through the target's two callbacks, either the loaded drawable or the error drawable.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.HttpUrlConstants;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen pictures of BigPhotoActivity: one zoomable PhotoView a page, tagged with its
 * position, which the activity reads back when the page changes.
 */
public class BigPhotoAdapter extends PagerAdapter {
    /**
     * Paths relative to HttpUrlConstants.SERVER_RESOUSE_URL, one per page in order; null gives a
     * count of 0, like an empty array.
     */
    private String[] urls;
    private Context mContext;

    public BigPhotoAdapter(String[] urls, Context context) {
        this.urls = urls;
        mContext = context;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoView photoView = new PhotoView(mContext);
        photoView.setTag(position);
        // Glide keeps its request in a view's plain tag, which holds the position here.
        Glide.with(mContext).load(HttpUrlConstants.SERVER_RESOUSE_URL + urls[position])
                .error(R.drawable.err)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        photoView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // errorDrawable is the R.drawable.err set on the request, so a failed page
                        // shows that picture rather than staying blank.
                        photoView.setImageDrawable(errorDrawable);
                    }
                });
        container.addView(photoView);
        // The returned view is the key isViewFromObject and destroyItem receive later.
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
