/*
 * Plain holder for a net-dot row's name, distance and divider texts.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.TextView;

public class MoreNetDotHolder {
    public TextView tvNetDot, tvDistance,tvLine;
}
