package com.zennevo.yylearncar.utils;

import android.content.Context;

public class StatusBarUtils {
    /** Height of the status bar in px, 0 if the system does not say. */
    public static int getStatusBarOffsetPx(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
