/*
 * Plain holder for a coupon row's background layout and four text views.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

public class CouponHolder {
    public LinearLayout llBg;
    public TextView tvCoupon, tvTime, tvMoney, tvUsable;
}
