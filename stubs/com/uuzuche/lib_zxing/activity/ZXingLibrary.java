// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.ZXingLibrary. The library reads the
// screen size here for its viewfinder; the stand-in camera draws none, so there is nothing to set.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
