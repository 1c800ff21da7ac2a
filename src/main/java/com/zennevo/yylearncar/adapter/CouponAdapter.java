/*
 * Renders coupon records as list rows and recycles each row's child views through a holder kept in
 * the row's tag. Each row's background follows the coupon's status. Its text shows the amount, the
 * description, the validity period and the minimum spend.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.CouponHolder;
import com.zennevo.yylearncar.module.entity.CouponInfoEntity;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

    List<CouponInfoEntity.DataBean> list;
    private Context context;

    public CouponAdapter(Context context, List<CouponInfoEntity.DataBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CouponInfoEntity.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A recycled row already carries its holder from its first inflation, so the lookups by id
     * happen only once per row view.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CouponHolder couponHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_coupon, null);
            couponHolder = new CouponHolder();
            couponHolder.tvMoney = (TextView) view.findViewById(R.id.tv_money);
            couponHolder.tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
            couponHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            couponHolder.tvUsable = (TextView) view.findViewById(R.id.tv_usable);
            couponHolder.llBg = (LinearLayout) view.findViewById(R.id.ll_bg);
            view.setTag(couponHolder);
        } else {
            couponHolder = (CouponHolder) view.getTag();
        }


        // status, starttime and endtime are dereferenced directly, so each must be non-null.
        CouponInfoEntity.DataBean dataBean = getItem(i);
        // Statuses "1" and "2" set their own background. Any other status restores the layout's
        // default background, youhuiquan.
        if (dataBean.status.equals("1")) {
            couponHolder.llBg.setBackgroundResource(R.drawable.youhuiquan);
        } else if (dataBean.status.equals("2")) {
            couponHolder.llBg.setBackgroundResource(R.drawable.youhuiquan_use);
        } else {
            couponHolder.llBg.setBackgroundResource(R.drawable.youhuiquan);
        }
        // The amount and description strings are shown as received, with no currency formatting.
        couponHolder.tvMoney.setText(dataBean.dmoney);
        couponHolder.tvCoupon.setText(dataBean.discribe);
        // Keep only the date part (yyyy-MM-dd)
        String startDateTime = dataBean.starttime;
        // substring(0, 10) needs at least ten characters; a shorter timestamp throws
        // StringIndexOutOfBoundsException.
        String startTime = startDateTime.substring(0, 10);
        String endDateTime = dataBean.endtime;
        String endTime = endDateTime.substring(0, 10);
        // Shows 有效期 followed by the start and end dates joined by 至.
        couponHolder.tvTime.setText("有效期 : " + startTime + " 至 " + endTime);
        // Builds the minimum-spend label; for example, omoney "100" gives 满100元可用.
        couponHolder.tvUsable.setText("满" + dataBean.omoney + "元可用");

        return view;
    }
}
