/*
 * Renders orders as list rows in a different layout from MyOrderAdapter, showing number, image,
 * name, class, place, time and the epay total for every row. Rows are reused through a
 * MyOrderHolder in the view tag. A tap on the detail area calls setOnGoDateail with the row
 * position on whichever OrderLister the field holds at that moment.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.MyOrderHolder;
import com.zennevo.yylearncar.module.entity.GetOrderListByAcountEntity;
import com.zennevo.yylearncar.widget.SingleLineZoomTextView;

import java.util.List;

/**
 * 用于 订单列表 的Adapter
 */

public class MyOrderAdapter2 extends BaseAdapter {

    private List<GetOrderListByAcountEntity.DataBean> list;
    private Context context;
    /**
     * Read when the detail area is tapped, so set it through setOnOrderClickLister before any tap.
     */
    OrderLister orderLister;

    public MyOrderAdapter2(Context context, List<GetOrderListByAcountEntity.DataBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetOrderListByAcountEntity.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyOrderHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_list_com, null);
            holder = new MyOrderHolder();
            holder.tvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
            holder.tvOrderStauts = (TextView) view.findViewById(R.id.tv_order_stauts);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvNetClass = (TextView) view.findViewById(R.id.tv_net_class);
            holder.tvNetDot = (SingleLineZoomTextView) view.findViewById(R.id.tv_net_dot);
            holder.tvOrderTime = (TextView) view.findViewById(R.id.tv_order_time);
            holder.tvOrderDelete = (TextView) view.findViewById(R.id.tv_order_delete);
            holder.tvPayMoney = (TextView) view.findViewById(R.id.tv_pay_money);
            holder.tv_go_detail = (LinearLayout) view.findViewById(R.id.tv_go_detail);
            holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tvLine = (TextView) view.findViewById(R.id.tv_line);
            view.setTag(holder);
        } else {
            holder = (MyOrderHolder) view.getTag();
        }
        GetOrderListByAcountEntity.DataBean item = getItem(i);
        holder.tvOrderNum.setText("订单编号:" + item.ordernum);
        Glide.with(context).load("http://api.app.example/" + item.thumb).into(holder.iv_icon);
        holder.tvName.setText("姓名:" + item.uname);
        holder.tvNetClass.setText(item.catename);
        holder.tvNetDot.setText(item.placename);
        holder.tvOrderTime.setText(item.updatetime);

        // No status or order type check here: the total is always epay, so a row with epay 150
        // reads 合计:¥150.
        holder.tvPayMoney.setText("合计:¥" + item.epay);

        // Replaced on each bind so the captured position follows the item now shown in a recycled
        // row.
        holder.tv_go_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderLister.setOnGoDateail(i);
            }
        });

        return view;
    }
    public void setOnOrderClickLister(OrderLister orderLister) {
        this.orderLister = orderLister;
    }
    /**
     * Its method names match MyOrderAdapter.OrderLister, but it is a separate type, so one
     * implementation serves both adapters only if it implements each interface. Positions passed
     * in are adapter positions usable with getItem.
     */
    public interface OrderLister {
        // 去支付
        void setOnGoPayLister(int postion);
        // 删除
        void setOnDeleteLister(int postion);
        void setOnGoDateail(int position);
    }
}
