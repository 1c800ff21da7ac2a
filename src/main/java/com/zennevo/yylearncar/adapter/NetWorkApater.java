/*
 * Shows nearby network locations, one row per entry with its name and distance text, and hides the
 * divider under the final row. Rows reuse a NetWorkHolder kept in the view tag.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.NetWorkHolder;
import com.zennevo.yylearncar.module.entity.NetWorkEntity;

import java.util.List;

public class NetWorkApater extends BaseAdapter {

    private List<NetWorkEntity.DataBean> list;
    private Context context;

    public NetWorkApater(Context context, List<NetWorkEntity.DataBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Typed as Object, so callers must cast the result to NetWorkEntity.DataBean.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NetWorkHolder holder;
        if (view == null) {
            view = view.inflate(context, R.layout.item_net_work, null);
            holder = new NetWorkHolder();
            holder.tvNetWork = (TextView) view.findViewById(R.id.tv_network_location);
            holder.tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            holder.tvLine = (TextView) view.findViewById(R.id.tv_line);
            view.setTag(holder);
        } else {
            holder = (NetWorkHolder) view.getTag();
        }
        // no divider under the last item
        if (i == list.size()-1){
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }

        holder.tvNetWork.setText(list.get(i).latnames);
        // distance is shown as given, with no unit or formatting added.
        holder.tvDistance.setText(list.get(i).distance);
        return view;
    }
}
