/*
 * Fills a list with learn-car package rows, each showing a title, an image, a price and a two-line
 * description. The caller's list is kept by reference, so changes the caller makes to it appear
 * once the list view redraws. getView reuses a row through the DiaryHolder stored in its tag, so
 * the view lookups run only when a row is first inflated.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.DiaryHolder;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;

import java.util.List;

/**
 * 用于 我的驾校 的Adapter
 */

public class MyDrivingAdapter extends BaseAdapter {

    /**
     * Held by reference and read directly by getCount, getItem and getView, so it must not be
     * null.
     */
    private List<LearnCarSetMealEntity.DataBean> list;
    private Context context;

    public MyDrivingAdapter(Context context, List<LearnCarSetMealEntity.DataBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LearnCarSetMealEntity.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when entries are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DiaryHolder holder;
        if (view == null) {
            // View.inflate is static, so this call resolves through the class and the null view
            // reference is never dereferenced.
            view = view.inflate(context, R.layout.item_diary_info, null);
            holder = new DiaryHolder();
            holder.tvClazz = (TextView) view.findViewById(R.id.tv_clazz);
            holder.ivImg = (ImageView) view.findViewById(R.id.iv_img);
            holder.tvClazz = (TextView) view.findViewById(R.id.tv_clazz);
            holder.tvMoney = (TextView) view.findViewById(R.id.tv_money);
            holder.tvInfo1 = (TextView) view.findViewById(R.id.tv_info1);
            holder.tvInfo2 = (TextView) view.findViewById(R.id.tv_info2);
            // Stored so that a recycled row skips the findViewById lookups on later binds.
            view.setTag(holder);
        } else {
            holder = (DiaryHolder) view.getTag();
        }
        LearnCarSetMealEntity.DataBean item = getItem(i);
        holder.tvClazz.setText(item.title);
        // imgs is a relative path appended to the host. The same drawable shows while loading and
        // when the load fails.
        Glide.with(context).load("http://api.app.example/" + item.imgs).error(R.drawable.err).placeholder(R.drawable.err).into(holder.ivImg);
        holder.tvMoney.setText("¥ " + item.price);
        // the description holds a literal "\n" separator: split on the backslash-n pair
        String[] split = item.short_desc.split("\\\\n");
        holder.tvInfo1.setText(split[0]);
        // With no separator, split returns the whole text as its only element and the second line
        // is cleared, which also wipes text left by a recycled row; for A\nB (backslash and n as
        // two characters) the lines are A and B.
        holder.tvInfo2.setText(split.length > 1 ? split[1] : "");
        return view;
    }
}
