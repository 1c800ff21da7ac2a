/*
 * Shows toasts but suppresses a repeat of the message just shown if it comes within two seconds.
 * The string overloads compare against oldMsg and the resource overloads against resOldMsg, but
 * all four share time, the moment the last toast actually appeared.
 */
package com.zennevo.yylearncar.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static long time;
    private static String oldMsg;
    private static int resOldMsg;
    // 同一消息2秒内不重复显示
    public static void showMsg(Context context,String msg,int duration){
        if(!msg.equals(oldMsg)){
            Toast.makeText(context, msg, duration).show();
            time=System.currentTimeMillis();
        }else{
            // time moves only when a toast shows, so a repeat appears only after more than 2000
            // ms. For example, A at 0 shows, A at 1500 is skipped, and A at 2100 shows.
            if((System.currentTimeMillis()-time)>2000){
                Toast.makeText(context, msg, duration).show();
                time=System.currentTimeMillis();
            }
        }
        oldMsg=msg;
    }
    public static void showMsg(Context context,String msg){
        if(!msg.equals(oldMsg)){
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            time=System.currentTimeMillis();
        }else{
            if((System.currentTimeMillis()-time)>2000){
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                time=System.currentTimeMillis();
            }
        }
        oldMsg=msg;
    }

    public static void showMsg(Context context,int StringRes,int duration){
        // Because time is shared, string A at 0 and then resource R at 500 sets time to 500. A at
        // 2100 is then only 1600 ms later and is skipped.
        if(StringRes!= resOldMsg){
            Toast.makeText(context, StringRes, duration).show();
            time=System.currentTimeMillis();
        }else{
            if((System.currentTimeMillis()-time)>2000){
                Toast.makeText(context, StringRes, duration).show();
                time=System.currentTimeMillis();
            }
        }
        resOldMsg =StringRes;
    }
    public static void showMsg(Context context,int StringRes){
        if(StringRes!= resOldMsg){
            Toast.makeText(context, StringRes, Toast.LENGTH_SHORT).show();
            time=System.currentTimeMillis();
        }else{
            if((System.currentTimeMillis()-time)>2000){
                Toast.makeText(context, StringRes, Toast.LENGTH_SHORT).show();
                time=System.currentTimeMillis();
            }
        }
        resOldMsg =StringRes;
    }
}
