/*
 * Plain holder for a recommended person's name, phone, money and paid-state texts.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.TextView;

public class RecommendationPersonHolder {
    public TextView tvName, tvPhone, tvMoney, tvIsPay;
}
