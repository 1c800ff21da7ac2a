/*
 * Supplies banner pages to a ViewPager, one full-size ImageView for each advertisement entry in
 * the list given at construction. Each page loads its picture with Glide from a fixed base address
 * plus the entry's image path, and shows an error drawable if loading fails. Tapping a page opens
 * a web screen for http links, or a combo list screen for entries whose attribute names it. The
 * page view itself serves as the pager's key object.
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
import com.zennevo.yylearncar.module.entity.AdvertiseEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.mine.YYBannerComboListVCActivity;

import java.util.List;

public class AdvertiseAdapter extends PagerAdapter {

    private Context mContext;
    private List<AdvertiseEntity.DataBean> list;

    /**
     * The list is stored by reference and must be non-null, because its size is logged here.
     */
    public AdvertiseAdapter(Context context, List<AdvertiseEntity.DataBean> list) {
        mContext = context;
        this.list = list;
        LoggerUtil.systemOut(list.size() + "轮播");
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the ImageView itself as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView view = new ImageView(mContext);
        // Map the pager position onto the list of banners
        final int tempPosition = position % list.size();
        // FIT_XY stretches the picture to fill the page and ignores its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext)
                .load("http://api.drivingschool.example/" + list.get(tempPosition).imgurl)
                .error(R.drawable.err)
                .into(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = list.get(tempPosition).url;
                String title = list.get(tempPosition).discribe;
                // url, attribute and sid are read at click time and must be non-null. The web link
                // check wins, so one tap starts at most one activity.
                if (url.startsWith("http")) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    mContext.startActivity(intent);
                    return;
                }
                String attribute = list.get(tempPosition).attribute;
                String sid = list.get(tempPosition).sid;
                // Only the exact attribute YYBannerComboListVC opens the combo list, passing title
                // and sid. Any other value leaves the tap without effect.
                if (!attribute.equals("")&&attribute.equals("YYBannerComboListVC")){
                    Intent intent=new Intent(mContext,YYBannerComboListVCActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("sid",sid);
                    mContext.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem, which is the same object the pager passes
        // back here as the key.
        container.removeView((View) object);
    }
}
