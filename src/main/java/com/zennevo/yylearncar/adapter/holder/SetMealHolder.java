/*
 * RecyclerView holder for a package row: the constructor looks up the image, title, description,
 * price and divider views once, and SetMealAdapter fills them in onBindViewHolder.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.widget.SingleLineZoomTextView;

public class SetMealHolder extends RecyclerView.ViewHolder {
    public ImageView ivApply;
    public TextView tvLine;
    public SingleLineZoomTextView tvDriveItem;
    public TextView tvContact, tvMoney;
    /**
     * The item layout must contain these ids, and tv_drive_item must be a SingleLineZoomTextView,
     * or the cast throws ClassCastException.
     */
    public SetMealHolder(View itemView) {
        super(itemView);
        ivApply = (ImageView) itemView.findViewById(R.id.iv_apply);
        tvDriveItem = (SingleLineZoomTextView) itemView.findViewById(R.id.tv_drive_item);
        tvContact = (TextView) itemView.findViewById(R.id.tv_contact);
        tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        tvLine = (TextView) itemView.findViewById(R.id.tv_line);
    }
}
