/*
 * Builds the pages of a guide pager from an array of drawable ids, one page per id. Every page
 * except the last is a bare ImageView with the drawable as its background. The last page inflates
 * a layout whose start button calls the EnterClickListener registered with setOnEnterMainListenr.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevo.yylearncar.R;

public class GuideAdapter extends PagerAdapter {
    EnterClickListener onEnterMainListenr;

    private int[] mResIds;
    private Context context;
    private TextView tvArrow1;
    private TextView tvArrow2;

    public GuideAdapter(Context context, int[] mResIds) {
        this.mResIds = mResIds;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = null;

        // the last page carries the start button
        if (position == mResIds.length - 1) {
            // With a one-element array, position 0 is also the last page and gets the start
            // button.
            view = View.inflate(context, R.layout.item_guide_last, null);
            view.findViewById(R.id.iv_guide_last).setBackgroundResource(mResIds[position]);
            view.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the button is clicked, so it can be set after the
                    // page is built, as long as that happens before the tap.
                    onEnterMainListenr.enterClickListener();
                }
            });
            container.addView(view);
        } else {
            view = new ImageView(context);
            // Set as the background rather than the image source, so the drawable is scaled to the
            // view's bounds.
            view.setBackgroundResource(mResIds[position]);
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnEnterMainListenr(EnterClickListener onEnterMainListenr) {
        this.onEnterMainListenr = onEnterMainListenr;
    }

    public interface EnterClickListener {
        void enterClickListener();
    }

}
