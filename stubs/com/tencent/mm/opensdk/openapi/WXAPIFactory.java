// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.openapi.WXAPIFactory, and for the WeChat
// app behind it. Billing: a PayReq is answered not paid (errCode -2, cancelled by the user) the way
// WeChat answers, by starting the app's <package>.wxapi.WXPayEntryActivity with the response in the
// intent; handleIntent turns that intent into onResp. A PayReq for another app id than the one the
// api was made or registered with fails (errCode -1), as WeChat answers such an order. Only a test in
// this package can change payErrCode.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    static int payErrCode = -2;
    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";

    /** The context is kept and used only later: an activity may call this before it is attached. */
    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String appId) {
                registered = appId;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(EXTRA_ERRCODE, registered != null && registered.equals(((PayReq) req).appId) ? payErrCode : -1)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
