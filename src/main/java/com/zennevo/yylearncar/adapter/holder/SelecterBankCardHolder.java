/*
 * Plain holder for a bank-card row's icon, selection icon, bank name and card number.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class SelecterBankCardHolder {
    public ImageView ivBankIcon,ivSelectorIcon;
    public TextView tvBankName,tvCardNum;
}
