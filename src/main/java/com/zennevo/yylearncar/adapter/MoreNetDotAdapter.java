/*
 * Lists network points, binding latnames and distance from each DataBean into a row. Rows are
 * recycled through a MoreNetDotHolder kept as the view tag. The holder's tvDistance refers to the
 * net_dot_add view.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.MoreNetDotHolder;
import com.zennevo.yylearncar.module.entity.NetWorkEntity;

import java.util.List;

public class MoreNetDotAdapter extends BaseAdapter {

    private List<NetWorkEntity.DataBean> list;
    private Context context;

    public MoreNetDotAdapter(Context context, List<NetWorkEntity.DataBean> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MoreNetDotHolder moreNetDotHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_more_net_dot, null);
            moreNetDotHolder = new MoreNetDotHolder();
            moreNetDotHolder.tvLine = (TextView) view.findViewById(R.id.tv_line);
            moreNetDotHolder.tvNetDot = (TextView) view.findViewById(R.id.tv_net_dot);
            moreNetDotHolder.tvDistance = (TextView) view.findViewById(R.id.net_dot_add);
            view.setTag(moreNetDotHolder);
        } else {
            moreNetDotHolder = (MoreNetDotHolder) view.getTag();
        }
        // Both texts are set on every bind, so a recycled row shows only the values of its new
        // item.
        moreNetDotHolder.tvNetDot.setText(list.get(position).latnames);
        moreNetDotHolder.tvDistance.setText(list.get(position).distance);
        return view;
    }
}
