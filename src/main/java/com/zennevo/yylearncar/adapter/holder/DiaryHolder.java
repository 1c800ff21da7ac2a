/*
 * Plain holder for a diary row's image and four text views.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class DiaryHolder {
    public ImageView ivImg;
    public TextView tvInfo1, tvInfo2, tvClazz, tvMoney;
}
