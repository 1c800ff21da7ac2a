/*
 * Lists referral records as rows of name, masked phone number, paid flag and award amount. Rows
 * reuse a RecommendationPersonHolder kept in the view tag, and every field is rewritten on each
 * bind, so no recycled text survives.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.RecommendationPersonHolder;
import com.zennevo.yylearncar.module.entity.GetDepositeListByAcountEntity;

import java.util.List;

/**
 * 推荐记录
 */

public class RecommendationPersonAdapter extends BaseAdapter {

    private List<GetDepositeListByAcountEntity.DataBean.DepositelistBean> list;
    private Context context;

    public RecommendationPersonAdapter(Context context, List<GetDepositeListByAcountEntity.DataBean.DepositelistBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetDepositeListByAcountEntity.DataBean.DepositelistBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecommendationPersonHolder holder;
        if (view == null) {
            view = view.inflate(context, R.layout.item_recommendation_person, null);
            holder = new RecommendationPersonHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            holder.tvIsPay = (TextView) view.findViewById(R.id.tv_is_pay);
            holder.tvMoney = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            holder = (RecommendationPersonHolder) view.getTag();
        }
        GetDepositeListByAcountEntity.DataBean.DepositelistBean item = getItem(i);
        holder.tvName.setText(item.uname);
        // Any ordertype ending in "1" counts as paid, so "1" and "11" both show 是 while "2" shows
        // 否.
        if (item.ordertype.endsWith("1")){
            holder.tvIsPay.setText("是");
        } else {
            holder.tvIsPay.setText("否");
        }
        // award is shown as given, with no currency sign.
        holder.tvMoney.setText(item.award);
        // mask the middle digits of the phone number
        holder.tvPhone.setText(item.tel.substring(0, 3) + "****" + item.tel.substring(item.tel.length() - 4, item.tel.length()));
        return view;
    }
}
