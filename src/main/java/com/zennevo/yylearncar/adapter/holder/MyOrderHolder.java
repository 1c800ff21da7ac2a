/*
 * Plain holder for an order row's ten text views, icon, and its two layouts, one for detail and
 * one for go-detail.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyOrderHolder {
    public TextView tvName, tvOrderStauts, tvOrderNum, tvOrderTime, tvLine, tvGoPay, tvNetDot, tvNetClass, tvPayMoney,tvOrderDelete;
    public ImageView iv_icon;
    public LinearLayout detail_view,tv_go_detail;
}
