/*
 * Reads the active network from ConnectivityManager and reduces it to a code; hasNetwork is true
 * for any code but 0.
 */
package com.zennevo.yylearncar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
    public static boolean hasNetwork(Context context) {
        return getNetWorkStatus(context) != 0;
    }

    /**
     * @return 0 no connection, 1 Wi-Fi, 2 mobile (or any other network)
     */
    public static int getNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one still connecting, counts as no connection.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
