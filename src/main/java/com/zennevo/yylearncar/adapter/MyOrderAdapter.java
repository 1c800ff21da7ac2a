/*
 * Renders a user's orders as list rows and sends three row actions, pay, delete and open details,
 * to one OrderLister set through setOnOrderClickLister. getView reuses rows through a
 * MyOrderHolder kept in each view's tag, then fills in the order number, status, buttons, image,
 * name, class, place, time and total. The status string decides which action buttons show, and the
 * order type decides which amount is shown as the total. Click handlers capture the row position
 * and read the listener field only when clicked, so the listener may be set after the list is
 * shown but must be set before any tap.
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

public class MyOrderAdapter extends BaseAdapter {

    private List<GetOrderListByAcountEntity.DataBean> list;
    private Context context;
    // 设置回调
    OrderLister orderLister;

    public MyOrderAdapter(Context context, List<GetOrderListByAcountEntity.DataBean> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
            holder = new MyOrderHolder();
            holder.tvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
            holder.tvOrderStauts = (TextView) view.findViewById(R.id.tv_order_stauts);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvNetClass = (TextView) view.findViewById(R.id.tv_net_class);
            holder.tvNetDot = (SingleLineZoomTextView) view.findViewById(R.id.tv_net_dot);
            holder.tvOrderTime = (TextView) view.findViewById(R.id.tv_order_time);
            holder.tvOrderDelete = (TextView) view.findViewById(R.id.tv_order_delete);
            holder.tvGoPay = (TextView) view.findViewById(R.id.tv_go_pay);
            holder.tvPayMoney = (TextView) view.findViewById(R.id.tv_pay_money);
            holder.tvLine = (TextView) view.findViewById(R.id.tv_line);
            holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.detail_view = (LinearLayout) view.findViewById(R.id.detail_view);
            view.setTag(holder);
        } else {
            holder = (MyOrderHolder) view.getTag();
        }
        GetOrderListByAcountEntity.DataBean item = getItem(i);
        holder.tvOrderNum.setText("订单编号:" + item.ordernum);
        // Status is compared as a string. Each branch sets all three views because a recycled row
        // may still carry the previous row's visibility; "1" shows delete, pay and the divider.
        if (item.status.equals("1")){ // 待支付
            holder.tvOrderDelete.setVisibility(View.VISIBLE);
            holder.tvGoPay.setVisibility(View.VISIBLE);
            holder.tvLine.setVisibility(View.VISIBLE);
            holder.tvOrderStauts.setText("待支付");
        } else if (item.status.equals("2")){ // 已支付
            holder.tvOrderStauts.setText("已支付");
            holder.tvOrderDelete.setVisibility(View.GONE);
            holder.tvGoPay.setVisibility(View.GONE);
            holder.tvLine.setVisibility(View.GONE);
        } else if (item.status.equals("3")){ // 未完成
            holder.tvOrderStauts.setText("未完成");
            holder.tvOrderDelete.setVisibility(View.GONE);
            holder.tvGoPay.setVisibility(View.GONE);
            holder.tvLine.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load("http://api.app.example/" + item.thumb).into(holder.iv_icon);
        holder.tvName.setText("姓名:" + item.uname);
        holder.tvNetClass.setText(item.catename);
        holder.tvNetDot.setText(item.placename);
        holder.tvOrderTime.setText(item.updatetime);
        // Order type "1" shows epay as the total and "2" shows bookingmoney, so a type "2" row
        // with bookingmoney 200 reads 合计: ¥200.
        if (item.ordertype.equals("1")){
            holder.tvPayMoney.setText("合计: ¥" + item.epay);
        } else if (item.ordertype.equals("2")){
            holder.tvPayMoney.setText("合计: ¥" + item.bookingmoney);
        }
        // A new listener is attached on every bind, replacing the one from the row this view last
        // showed, so the captured position i always matches the current item.
        holder.tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderLister.setOnGoPayLister(i);
            }
        });
        holder.tvOrderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderLister.setOnDeleteLister(i);
            }
        });
        holder.detail_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderLister.setOnViewLister(i);
            }
        });

        return view;
    }
    public void setOnOrderClickLister(OrderLister orderLister) {
        this.orderLister = orderLister;
    }
    /**
     * Callbacks receive the adapter position, which the implementer can pass to getItem to fetch
     * the order.
     */
    public interface OrderLister {
        // 去支付
        void setOnGoPayLister(int postion);
        // 删除
        void setOnDeleteLister(int postion);
        /**
         * Called when the row's detail area is tapped.
         */
        void setOnViewLister(int postion);
    }
}
