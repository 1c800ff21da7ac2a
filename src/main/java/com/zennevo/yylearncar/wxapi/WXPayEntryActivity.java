/*
 * Runs the payment screen for an order: it shows the title, outlet, order number and amount passed
 * in as intent extras, lets the user choose WeChat Pay or Alipay, and starts the payment. If no
 * order number came in, the pay button first creates an order and then continues with the chosen
 * provider. Each provider path asks the backend for signed payment parameters and then hands off
 * to that provider's SDK. WeChat results come back through handleIntent into onResp, and Alipay
 * results come back through mHandler. Both paths set isPaySucceed and show or hide llResult, and
 * the back button and the view-order link branch on that flag.
 */
package com.zennevo.yylearncar.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.AliPayOrderByAcountEntity;
import com.zennevo.yylearncar.module.entity.CreateOrderEntity;
import com.zennevo.yylearncar.module.entity.WeChatOrderByAcountEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.MapUtil;
import com.zennevo.yylearncar.utils.PayResult;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.activity.mine.MyOrderActivity;
import com.zennevo.yylearncar.view.fragment.home.HomeFragmentFactory;
import com.zennevo.yylearncar.view.fragment.home.MyDrivingFragment;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {
    /**
     * WeChat API bound to WX_APPID in initView; onNewIntent needs it to route WeChat's pay
     * callback into onResp.
     */
    private IWXAPI api;
    private RelativeLayout rlWeixin;
    private RelativeLayout rlZhifubao;
    private ImageView ivWeixinPay;
    private ImageView ivAlipay;
    private Button btnGoPay;
    private ImageView ivResultIcon;
    private TextView tvResult;
    private TextView tvLook;
    private TextView tvGoHome;
    private TextView tvNetwork;
    /**
     * Selected provider: 1 is WeChat Pay, 2 is Alipay. It starts at 1, so WeChat is preselected
     * until the user taps the Alipay row.
     */
    private int selector_pay = 1;
    Intent mIntent;
    /**
     * Order number taken from the launch intent or filled by goPayGetOrderFromNet. Both pay
     * methods send it, and while it is null or empty the pay button creates an order first.
     */
    private String ordernum;
    /**
     * Set only by a successful result (Alipay status 9000 or WeChat errCode 0) and cleared by any
     * failure. The back arrow and tv_look use it to choose between leaving to the home or order
     * screens and staying on this screen.
     */
    private boolean isPaySucceed = false;
    /**
     * Value of Message.what that marks an Alipay result posted by the pay thread in
     * goPayByAlipayFromNet.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Separate WeChat API instance created with a null app id; goPayByWeiXinFromNet registers
     * WX_APPID on it just before sending each PayReq.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * Holds the latest result dialog. The click listeners read this field, so each dismiss acts on
     * whichever dialog was assigned last.
     */
    Dialog dialog;
    private LinearLayout llResult;
    /**
     * Created while the activity's fields are initialised on the main thread, so messages from the
     * background Alipay thread are handled on the UI thread, where views can be touched.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success shows the result panel and the success icon, and reloads the
                        // driving-school fragment so it reflects the paid order.
                        llResult.setVisibility(View.VISIBLE);
                        Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        isPaySucceed = true;
                        ivResultIcon.setImageResource(R.drawable.zhifuchenggong);
                        // Fetches the home fragment at index 2 and casts it to MyDrivingFragment.
                        // Changing the factory's ordering would break this cast.
                        MyDrivingFragment fragment = (MyDrivingFragment) HomeFragmentFactory.getFragment(2);
                        fragment.initData();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Every non-success status builds the same dialog with only the message
                        // changed. Here the message says processing is still pending and the
                        // outcome is unknown.
                        dialog = UiUtil.createDialog(WXPayEntryActivity.this, "温馨提示", "查看订单", "继续支付", "正在处理中,支付结果未知", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag is a Boolean set on the clicked view: true opens the
                                // order list and closes this screen, false only closes the dialog
                                // so the user can pay again.
                                if ((Boolean) v.getTag()) {
                                    startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                                    finish();
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        // Hiding the panel and clearing the flag keeps the screen on the payment
                        // form, so the user can retry with the same order number.
                        llResult.setVisibility(View.GONE);
                        isPaySucceed = false;
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        dialog = UiUtil.createDialog(WXPayEntryActivity.this, "温馨提示", "查看订单", "继续支付", "订单支付失败", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((Boolean) v.getTag()) {
                                    startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                                    finish();
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        llResult.setVisibility(View.GONE);
                        isPaySucceed = false;
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        dialog = UiUtil.createDialog(WXPayEntryActivity.this, "温馨提示", "查看订单", "继续支付", "该订单重复请求", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((Boolean) v.getTag()) {
                                    startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                                    finish();
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        llResult.setVisibility(View.GONE);
                        isPaySucceed = false;
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        dialog = UiUtil.createDialog(WXPayEntryActivity.this, "温馨提示", "查看订单", "继续支付", "订单支付取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((Boolean) v.getTag()) {
                                    startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                                    finish();
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });

                        llResult.setVisibility(View.GONE);
                        isPaySucceed = false;
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        dialog = UiUtil.createDialog(WXPayEntryActivity.this, "温馨提示", "查看订单", "继续支付", "网络连接出错", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((Boolean) v.getTag()) {
                                    startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                                    finish();
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        llResult.setVisibility(View.GONE);
                        isPaySucceed = false;
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        dialog = UiUtil.createDialog(WXPayEntryActivity.this, "温馨提示", "查看订单", "继续支付", "支付结果未知,请查询商户订单列表中订单的支付状态", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((Boolean) v.getTag()) {
                                    startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                                    finish();
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        llResult.setVisibility(View.GONE);
                        isPaySucceed = false;
                    } else {
                        // 其他状态码按支付异常处理
                        dialog = UiUtil.createDialog(WXPayEntryActivity.this, "温馨提示", "查看订单", "继续支付", "订单支付异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((Boolean) v.getTag()) {
                                    startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                                    finish();
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        llResult.setVisibility(View.GONE);
                        isPaySucceed = false;
                    }
                    // Only SDK_PAY_FLAG is handled; any other message is ignored.
                    break;
                }
            }
        }
    };

    /**
     * When WeChat brings back the already-running activity, the new intent must replace the old
     * one and be passed to handleIntent, or the pay result never reaches onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests sent from WeChat to the app are not used on this screen.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled; other WeChat response types are ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                // -1 is a failure: the panel is hidden and the same order-list or continue-paying
                // dialog as the Alipay path is shown.
                case -1:
                    isPaySucceed = false;
                    llResult.setVisibility(View.GONE);
                    dialog = UiUtil.createDialog(WXPayEntryActivity.this, "温馨提示", "查看订单", "继续支付", "订单支付失败", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((Boolean) v.getTag()) {
                                startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                                finish();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    break;
                // 0 is success. Unlike Alipay success, this path changes no icon and reloads no
                // fragment; it only shows the panel and sets the flag.
                case 0:
                    llResult.setVisibility(View.VISIBLE);
                    isPaySucceed = true;
                    break;
                // -2 means the user cancelled inside WeChat, shown with its own message; any other
                // errCode leaves the screen unchanged.
                case -2:
                    isPaySucceed = false;
                    llResult.setVisibility(View.GONE);
                    dialog = UiUtil.createDialog(WXPayEntryActivity.this, "温馨提示", "查看订单", "继续支付", "订单已经取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((Boolean) v.getTag()) {
                                startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                                finish();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        // ivBack and tvCenter come from BaseActivity's title bar. After a successful payment, back
        // opens MainActivity; otherwise it only closes this screen.
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPaySucceed) {
                    startActivity(new Intent(WXPayEntryActivity.this, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("支付订单");
        rlWeixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rlZhifubao = (RelativeLayout) findViewById(R.id.rl_zhifubao);
        ivWeixinPay = (ImageView) findViewById(R.id.iv_weixinpay);
        ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
        btnGoPay = (Button) findViewById(R.id.btn_go_pay);

        ivResultIcon = (ImageView) findViewById(R.id.iv_result_icon);
        tvResult = (TextView) findViewById(R.id.tv_result);
        tvLook = (TextView) findViewById(R.id.tv_look);
        tvGoHome = (TextView) findViewById(R.id.tv_go_home);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Reads the order details the caller put in the intent; ordernum may be absent, which
        // makes the pay button create a new order.
        Intent intent = getIntent();
        tvNetwork = (TextView) findViewById(R.id.tv_network);
        String title = intent.getStringExtra("title");
        String netWork = intent.getStringExtra("netWork");
        ordernum = intent.getStringExtra("ordernum");
        String money = intent.getStringExtra("money");
        tvTitle.setText(title);
        tvNetwork.setText(netWork);
        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        // The amount is shown as text with the yuan unit appended, for example "120" becomes "120
        // 元".
        tvMoney.setText(money + " 元");
        llResult = (LinearLayout) findViewById(R.id.ll_result);
        // Passing the launch intent to handleIntent lets a fresh instance started by WeChat with a
        // pay result report it through onResp right away.
        api = WXAPIFactory.createWXAPI(this, ConfigConstants.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        rlZhifubao.setOnClickListener(this);
        rlWeixin.setOnClickListener(this);
        btnGoPay.setOnClickListener(this);
        tvGoHome.setOnClickListener(this);
        tvLook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no order number, goPayGetOrderFromNet creates one and then calls the method for
            // the current selection itself. Otherwise the selected provider's method runs
            // directly.
            case R.id.btn_go_pay:
                if (selector_pay == 1) {
                    if (ordernum != null && ordernum.length() > 0) {
                        goPayByWeiXinFromNet();
                    } else {
                        goPayGetOrderFromNet();
                    }
                } else {
                    if (ordernum != null && ordernum.length() > 0) {
                        goPayByAlipayFromNet();
                    } else {
                        goPayGetOrderFromNet();
                    }
                }
                break;
            // Tapping a row swaps the two check icons and records the choice; the next pay-button
            // press uses it.
            case R.id.rl_weixin:
                ivWeixinPay.setImageResource(R.drawable.xuanze2);
                ivAlipay.setImageResource(R.drawable.dot);
                selector_pay = 1;
                break;
            case R.id.rl_zhifubao:
                ivWeixinPay.setImageResource(R.drawable.dot);
                ivAlipay.setImageResource(R.drawable.xuanze2);
                selector_pay = 2;
                break;
            case R.id.tv_go_home:
                startActivity(new Intent(WXPayEntryActivity.this, MainActivity.class));
                finish();
                break;
            // After success this opens the order list. Otherwise it only hides the result panel
            // and leaves the payment form visible.
            case R.id.tv_look:
                if (isPaySucceed) {
                    startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                    finish();
                } else {
                    llResult.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Posts sign, token, uid and ordernum to the WeChat prepay endpoint. The request runs on the
     * IO scheduler and the callbacks run on the main thread. No loading indicator is shown on this
     * path.
     */
    private void goPayByWeiXinFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("token", ConfigConstants.getToken(this));
        map.put("uid", ConfigConstants.getUid(this));
        map.put("ordernum", ordernum);
        HttpManager.getInstence().getLearnCarService().weChatOrderByAcount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeChatOrderByAcountEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.systemOut(e.toString());
                        ToastUtil.showMsg(WXPayEntryActivity.this, "服务器忙,请稍后重试");
                    }

                    @Override
                    public void onNext(WeChatOrderByAcountEntity weChatOrderByAcountEntity) {
                        LoggerUtil.systemOut(weChatOrderByAcountEntity.toString());
                        // "2000" is the backend's success code here. The response data holds the
                        // fields WeChat needs to open its payment page.
                        if (weChatOrderByAcountEntity.code.equals("2000")) {
                            // Without the WeChat app installed the request cannot be delivered, so
                            // the user only gets a long toast.
                            if (!msgApi.isWXAppInstalled()) {
                                ToastUtil.showMsg(WXPayEntryActivity.this, "该手机上还没有微信客户端,请先安装微信客户端!", 0);
                            } else {
                                msgApi.registerApp(ConfigConstants.WX_APPID);
                                // Copies the server-signed fields one-to-one into PayReq; packageX
                                // maps to packageValue. sendReq opens WeChat, and its result
                                // returns later via onResp.
                                PayReq request = new PayReq();
                                request.appId = weChatOrderByAcountEntity.data.appId;
                                request.partnerId = weChatOrderByAcountEntity.data.partnerId;
                                request.prepayId = weChatOrderByAcountEntity.data.prepayId;
                                request.packageValue = weChatOrderByAcountEntity.data.packageX;
                                request.nonceStr = weChatOrderByAcountEntity.data.nonceStr;
                                request.timeStamp = weChatOrderByAcountEntity.data.timeStamp;
                                request.sign = weChatOrderByAcountEntity.data.sign;
                                msgApi.sendReq(request);
                            }

                        } else if (weChatOrderByAcountEntity.code.equals("-2001")) {

                        } else if (weChatOrderByAcountEntity.code.equals("-2002")) {

                        }
                    }
                });
    }


    /**
     * Creates an order from the parameters held in the MapUtil singleton's map. The loading
     * indicator stays up until onNext or onError hides it.
     */
    private void goPayGetOrderFromNet() {
        showLoading();
        HttpManager.getInstence().getLearnCarService().createOrder(MapUtil.getInstance().getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateOrderEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        LoggerUtil.systemOut(e.toString());
                        ToastUtil.showMsg(WXPayEntryActivity.this, "服务器忙,请稍后重试");
                    }

                    @Override
                    public void onNext(CreateOrderEntity createOrderEntity) {
                        hideLoading();
                        LoggerUtil.i("CreateOrderEntity", createOrderEntity.toString());
                        if (createOrderEntity.code.equals("2000")) {
                            // Storing the new order number means later pay-button presses skip
                            // creation and reuse this order. The chain then continues with the
                            // provider currently selected.
                            ordernum = createOrderEntity.data;
                            if (selector_pay == 2) {
                                goPayByAlipayFromNet();
                            } else {
                                goPayByWeiXinFromNet();
                            }
                        } else if (createOrderEntity.code.equals("-2001")) {

                        } else if (createOrderEntity.code.equals("-2002")) {

                        }
                    }
                });
    }

    /**
     * Same request parameters as the WeChat path, but sent to the Alipay endpoint. Its success
     * data is the order string passed to PayTask.
     */
    private void goPayByAlipayFromNet() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("token", ConfigConstants.getToken(this));
        map.put("uid", ConfigConstants.getUid(this));
        map.put("ordernum", ordernum);
        HttpManager.getInstence().getLearnCarService().aliPayOrderByAcount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AliPayOrderByAcountEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        LoggerUtil.systemOut(e.toString());
                        ToastUtil.showMsg(WXPayEntryActivity.this, "服务器忙,请稍后重试");
                    }

                    @Override
                    public void onNext(final AliPayOrderByAcountEntity aliPayOrderByAcountEntity) {
                        LoggerUtil.i("AliPayOrderByAcountEntity", aliPayOrderByAcountEntity.data.toString());
                        hideLoading();
                        // On "2000", Alipay is launched. PayTask.payV2 blocks until the user
                        // finishes in Alipay, which is why it runs on a new thread instead of the
                        // main thread.
                        if (aliPayOrderByAcountEntity.code.equals("2000")) {
                            // 支付宝支付为耗时操作，需在子线程中调用，结果交给 mHandler 处理
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(WXPayEntryActivity.this);
                                    // The true argument asks the Alipay SDK to show its own
                                    // loading view. The returned map is what mHandler turns into a
                                    // PayResult.
                                    Map<String, String> result = alipay.payV2(aliPayOrderByAcountEntity.data, true);
                                    // Wraps the result with SDK_PAY_FLAG so the handler's switch
                                    // recognises it; sendMessage moves handling back to the main
                                    // thread.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (aliPayOrderByAcountEntity.code.equals("-2001")) {

                        } else if (aliPayOrderByAcountEntity.code.equals("-2002")) {

                        }
                    }
                });
    }
}
