/*
 * Shows a history of withdrawal records in a list, one row per DataBean, with a fixed title, the
 * time, the amount and a status. getView reuses row views through a GetMoneyHistoryHolder stored
 * as the view tag, so the findViewById lookups run only when a row view is first inflated.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.GetMoneyHistoryHolder;
import com.zennevo.yylearncar.module.entity.GetMoneyHistoryListEntity;

import java.util.List;

public class GetMoneyHistoryAapter extends BaseAdapter {

    private List<GetMoneyHistoryListEntity.DataBean> list;
    private Context context;

    public GetMoneyHistoryAapter(Context context, List<GetMoneyHistoryListEntity.DataBean> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetMoneyHistoryListEntity.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every row, so callers that need to tell rows apart must use the position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GetMoneyHistoryHolder getMoneyHistoryHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_get_money_history, null);
            getMoneyHistoryHolder = new GetMoneyHistoryHolder();
            getMoneyHistoryHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            getMoneyHistoryHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            getMoneyHistoryHolder.tvMoney = (TextView) view.findViewById(R.id.tv_money);
            getMoneyHistoryHolder.tvStatus = (TextView) view.findViewById(R.id.tv_stauts);
            view.setTag(getMoneyHistoryHolder);
        } else {
            getMoneyHistoryHolder = (GetMoneyHistoryHolder) view.getTag();
        }
        GetMoneyHistoryListEntity.DataBean dataBean = getItem(i);
        // The title is always the text for withdrawal, whatever the record holds.
        getMoneyHistoryHolder.tvTitle.setText("提现");
        getMoneyHistoryHolder.tvTime.setText(dataBean.depositetime);
        // status "1" shows in progress and "2" shows succeeded. Any other value, including an
        // unknown code, shows processing failed.
        if(dataBean.status.equals("1")){
            getMoneyHistoryHolder.tvStatus.setText("提现中");
        }else if(dataBean.status.equals("2")){
            getMoneyHistoryHolder.tvStatus.setText("提现成功");
        }else{
            getMoneyHistoryHolder.tvStatus.setText("受理失败");
        }
        // The amount gets a yuan sign and a minus prefix, so depositemoney "50" displays as " ¥ -
        // 50".
        getMoneyHistoryHolder.tvMoney.setText(" ¥ - " + dataBean.depositemoney);
        return view;
    }
}
