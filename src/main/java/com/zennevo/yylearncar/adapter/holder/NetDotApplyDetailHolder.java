/*
 * Plain holder for an apply-detail row's class, money and apply texts.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.TextView;

public class NetDotApplyDetailHolder {
    public TextView tvClazz, tvMoney, tvApply;
}
