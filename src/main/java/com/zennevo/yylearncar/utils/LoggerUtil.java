/*
 * Wraps android.util.Log and System.out so that calls log only while BaseApplication.isDebug is
 * true. The single-argument methods use the fixed TAG, and the overloads take a caller's tag.
 * systemOut prints the tag, then " : ", then the message to standard output instead of logcat.
 */
package com.zennevo.yylearncar.utils;

import android.util.Log;

import com.zennevo.yylearncar.base.BaseApplication;

public class LoggerUtil {
    private static final String TAG = "yayaxueche";

    private LoggerUtil() {
        // Throwing here stops instantiation even through reflection, so the class is used only
        // through its static methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        // isDebug is read on each call, so changing it at runtime takes effect on the next log
        // line.
        if (BaseApplication.isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (BaseApplication.isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (BaseApplication.isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (BaseApplication.isDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void systemOut(String msg) {
        if (BaseApplication.isDebug) {
            System.out.println(TAG + " : " + msg);
        }
    }

    /********************************************** 重载方法 ********************************************/

    public static void i(String tag, String msg) {
        if (BaseApplication.isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (BaseApplication.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (BaseApplication.isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (BaseApplication.isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void systemOut(String tag, String msg) {
        if (BaseApplication.isDebug) {
            System.out.println(tag + " : " + msg);
        }
    }
}
