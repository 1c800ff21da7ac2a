/*
 * Lists banks to choose from, each row loading the bank's icon from a path relative to the API
 * host and showing its type name. Rows reuse a SelecterBankCardHolder kept in the view tag.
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
import com.zennevo.yylearncar.adapter.holder.SelecterBankCardHolder;
import com.zennevo.yylearncar.module.entity.GetBankListEntity;

import java.util.List;

/**
 * 用于 选择银行卡 的Adapter
 */

public class SelecterBankCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference, so items added to the caller's list show up after notifyDataSetChanged.
     */
    private List<GetBankListEntity.DataBean> list;

    public SelecterBankCardAdapter(Context context, List<GetBankListEntity.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetBankListEntity.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SelecterBankCardHolder holder;
        if (view == null) {
            // View.inflate is static, so the null view reference is never dereferenced here.
            view = view.inflate(context, R.layout.item_selecter_bank, null);
            holder = new SelecterBankCardHolder();
            holder.ivBankIcon = (ImageView) view.findViewById(R.id.iv_bank_icon);
            holder.ivSelectorIcon = (ImageView) view.findViewById(R.id.iv_selector_ok);
            holder.tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
            view.setTag(holder);
        } else {
            holder = (SelecterBankCardHolder) view.getTag();
        }
        GetBankListEntity.DataBean item = getItem(i);
        // typeimg is appended to the host as is, and unlike MyDrivingAdapter no placeholder or
        // error image is given to Glide.
        Glide.with(context).load("http://api.app.example/" + item.typeimg).into(holder.ivBankIcon);
        holder.tvBankName.setText(item.typename);
        return view;
    }
}
