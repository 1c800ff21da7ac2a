/*
 * Handles JPush broadcasts: registration, custom-message and notification-received actions are
 * only logged, and a tapped notification is routed by its extras. openNotification parses the
 * EXTRA_EXTRA JSON and reads its url. A url starting with app names an activity class under the
 * mine package, which is started directly. Any other url opens in WebActivity together with its
 * title.
 */
package com.zennevo.yylearncar.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zennevo.yylearncar.view.activity.WebActivity;

import org.json.JSONObject;

/**
 * Power:消息发送 后 打开通知栏
 */

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");


        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     *
     * 打开自定义的Activity
     */
    private void openNotification(Context context, Bundle bundle){
        String myValue = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject myValueJson = new JSONObject(myValue);
            Log.i("extrasJson",myValueJson.toString());

            String url = myValueJson.optString("url");
            // Math.min keeps substring in range when url is shorter than three characters, for
            // instance when the key is missing and optString returns an empty string.
            String firsttop = url.substring(0, Math.min(3, url.length()));
            Log.i("topff",firsttop);

            if (firsttop.equals("app")){//判断字符串开头是否为app
                String exittop = url.substring(6);
                Log.i("exittop",exittop);

                int queryStart = exittop.indexOf("?");
                String exitend = queryStart >= 0 ? exittop.substring(0, queryStart) : exittop;
                Log.i("exitend",exitend);


                String togoclass = exitend.split("\\.")[3].toString();

                Intent mIntent = new Intent(context, Class.forName("com.zennevo.yylearncar.view.activity.mine." + togoclass));
                // A receiver context is not an activity, so the new-task flag is needed to start
                // one from here.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }else {//不是app 才用webview打开
                String title = myValueJson.optString("title");
                Intent mIntent = new Intent(context, WebActivity.class);
                mIntent.putExtra("url", url);
                mIntent.putExtra("title", title);

                Log.i("extrasJson2",url);
                Log.i("extrasJson2",title);

                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }




        } catch (Exception e) {
            // Bad JSON, a short url, a missing class or any other exception lands here and is only
            // logged, so no activity opens.
            Log.d(TAG, "Unexpected: could not open notification from extras", e);
        }

    }
}
