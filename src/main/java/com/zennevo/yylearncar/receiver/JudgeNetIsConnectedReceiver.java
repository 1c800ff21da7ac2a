/*
 * Reacts to connectivity broadcasts by toasting and notifying a listener when the network is lost,
 * and again when it returns. isNoNet remembers a loss, so the recovery branch fires only after
 * one. The listener must be set before a broadcast reaches either branch, because neither branch
 * checks it for null.
 */
package com.zennevo.yylearncar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.base.BaseApplication;
import com.zennevo.yylearncar.utils.NetWorkUtil;
import com.zennevo.yylearncar.utils.ToastUtil;

public class JudgeNetIsConnectedReceiver extends BroadcastReceiver {

    private boolean isNoNet =false;
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNotConnected = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,false);
        // A loss needs both the broadcast's no-connectivity flag and NetWorkUtil.hasNetwork
        // reporting no network.
        if (isNotConnected && !NetWorkUtil.hasNetwork(context)) {
            onhasNetConnectionListener.hasNeterr();
            isNoNet=true;
            ToastUtil.showMsg(context, R.string.NetErr);
        }else if (isNoNet){
            ToastUtil.showMsg(context, R.string.NetOk);
            isNoNet=false;
            onhasNetConnectionListener.hasNetok();
            BaseApplication.isHasNetConnections=true;
        }
    }

    public void setOnhasNetConnectionListener(HasNetConnectionListener onhasNetConnectionListener) {
        this.onhasNetConnectionListener = onhasNetConnectionListener;
    }
    private HasNetConnectionListener onhasNetConnectionListener;
    public interface HasNetConnectionListener {
        void hasNeterr();
        void hasNetok();

    }
}
