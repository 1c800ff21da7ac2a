/*
 * Plain holder for a withdrawal-history row's money, title, time and status texts.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.TextView;

public class GetMoneyHistoryHolder {
    public TextView tvMoney, tvTitle, tvTime, tvStatus;
}
