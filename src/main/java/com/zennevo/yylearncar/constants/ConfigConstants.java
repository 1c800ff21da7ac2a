/*
 * Supplies the request signature, which GetTime computes once when the class loads. Also reads the
 * stored uid, token and phone number from shared preferences, passing an empty string as the
 * default for each.
 */
package com.zennevo.yylearncar.constants;

import android.content.Context;

import com.zennevo.yylearncar.utils.GetTime;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;

public class ConfigConstants {
    /**
     * md5签名
     */
    public static final String SIGN = GetTime.getMd5Sign();
    public static String getUid(Context ctx) {
        return SharedPreferencesUtil.getString(ctx, "uid", "");

    }
    public static String getToken(Context ctx) {
        return SharedPreferencesUtil.getString(ctx, "token", "");
    }

    public static String getTel(Context ctx) {
        return SharedPreferencesUtil.getString(ctx, "tel", "");
    }
    //微信开放平台的APP_ID
    public static final String WX_APPID = "YOUR_WX_APPID";
}
