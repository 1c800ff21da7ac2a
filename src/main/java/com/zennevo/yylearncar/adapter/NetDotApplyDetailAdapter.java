/*
 * Lists the packages offered at one location as rows of price and title, each with an apply
 * button. Tapping the button opens ApplyDetailActivity with the chosen package, a mark of "2" and
 * the latnum given to the constructor. Rows reuse a NetDotApplyDetailHolder stored in the view
 * tag.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.NetDotApplyDetailHolder;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;
import com.zennevo.yylearncar.view.activity.apply.ApplyDetailActivity;

import java.util.List;

/**
 * 报名 详情 Adapter
 */

public class NetDotApplyDetailAdapter extends BaseAdapter {

    List<LearnCarSetMealEntity.DataBean> list;
    private Context context;
    /**
     * Passed unchanged to every apply screen this adapter opens.
     */
    private String latnum;

    public NetDotApplyDetailAdapter(Context context, List<LearnCarSetMealEntity.DataBean> list, String latnum) {
        this.list = list;
        this.context = context;
        this.latnum = latnum;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LearnCarSetMealEntity.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        NetDotApplyDetailHolder holder;
        if (view == null) {
            // View.inflate is static, so calling it through the null view never dereferences it.
            view = view.inflate(context, R.layout.item_net_dot_detil, null);
            holder = new NetDotApplyDetailHolder();
            holder.tvMoney = (TextView) view.findViewById(R.id.tv_money);
            holder.tvClazz = (TextView) view.findViewById(R.id.tv_clazz);
            holder.tvApply = (TextView) view.findViewById(R.id.tv_apply);
            view.setTag(holder);
        } else {
            holder = (NetDotApplyDetailHolder) view.getTag();
        }
        holder.tvMoney.setText("¥ " + list.get(i).price);
        holder.tvClazz.setText(list.get(i).title);

        // Rebound on each getView so a recycled row opens the package at its current position.
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ApplyDetailActivity.class);
                // The package goes in as an extra, so its type must be Serializable or Parcelable
                // for putExtra to accept it. list.get(i) runs at click time, so it reflects the
                // list as it is then.
                intent.putExtra("learnCarSetMealDataList", list.get(i));
                intent.putExtra("mark", "2");
                intent.putExtra("latnum", latnum);
                context.startActivity(intent);
            }
        });

        return view;
    }
}
