/*
 * Lists packages in a RecyclerView, each row with a thumbnail loaded by Glide, a title, a
 * description, a price prefixed with "¥ " and a divider hidden on the last row. The adapter is the
 * click listener for every item view. onBindViewHolder stores the row's position as the item
 * view's tag, and onClick reads it back and passes it to the listener from setOnItemClickListener,
 * if one is set.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.SetMealHolder;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;

import java.util.List;

public class SetMealAdapter extends RecyclerView.Adapter<SetMealHolder> implements View.OnClickListener {

    private List<LearnCarSetMealEntity.DataBean> list;
    private Context context;

    public SetMealAdapter(List<LearnCarSetMealEntity.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public SetMealHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_set_meal, null);
        SetMealHolder h = new SetMealHolder(view);
        view.setOnClickListener(this);
        return h;
    }


    @Override
    public void onBindViewHolder(SetMealHolder h, int position) {
        // Only the last row hides its divider, e.g. with 3 items position 2; other rows turn it
        // back on, since recycled holders keep the old state.
        if (position== list.size()-1){
            h.tvLine.setVisibility(View.GONE);
        }else {
            h.tvLine.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load("http://api.drivingapp.example/" + list.get(position).thumb).into(h.ivApply);
        h.tvDriveItem.setText(list.get(position).title);
        String str= list.get(position).short_desc;
        // Turns the two-character sequence backslash-n in the data into a real line break.
        str=str.replace("\\n","\n");
        h.tvMoney.setText("¥ " + list.get(position).price);
         h.tvContact.setText(str);
        h.itemView.setOnClickListener(this);
        // The tag holds the current position, so rebinding a recycled view keeps clicks pointing
        // at the right item.
        h.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }


    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //setter
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
