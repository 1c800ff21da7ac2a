/*
 * Keeps the views of one pay-card row so SelecterPayBankCardAdapter looks them up once per
 * inflated row and reuses them through the row's tag.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.widget.SwipeMenuLayout;

public class SelecterPayBankCardHolder {
    public TextView tvName,tvNum;
    public ImageView ivImg,ivSelector;
    public LinearLayout llContent;
    public Button btnDelete;
    public SwipeMenuLayout swipeMenuLayout;
}
