/*
 * Runs the order payment screen. The user picks WeChat Pay (selector_pay 1, the default) or Alipay
 * (2) and presses the pay button. If the intent brought no order number, an order is created first
 * and its response chains into the chosen payment call. The WeChat path ends when the request is
 * handed to the WeChat app. The Alipay path runs PayTask on a worker thread and posts the result
 * map to mHandler, which either shows the success panel or opens a dialog. isPaySucceed, set only
 * in that handler, decides whether the back arrow and "查看订单" leave for another screen or just
 * close or hide.
 */
package com.zennevo.yylearncar.view.activity.apply;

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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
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

/**
 * 功能描述: 去支付页面
 */
public class GoApplyActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlWeixin;
    private RelativeLayout rlZhifubao;
    private ImageView ivWeixinPay;
    private ImageView ivAlipay;
    private Button btnGoPay;

    /**
     * onClick reads this when the pay button is pressed, and the createOrder callback reads it
     * again later. Only 1 and 2 are ever assigned, and any value other than 1 takes the Alipay
     * branch.
     */
    private int selector_pay = 1;//1为微信支付,2为支付宝支付,默认微信支付

    private ImageView ivResultIcon;
    private TextView tvResult;
    private TextView tvLook;
    private TextView tvGoHome;
    /**
     * Comes from the "ordernum" intent extra. When it is null or empty, the pay button creates an
     * order first. Once createOrder succeeds it holds the new number, so a second tap pays that
     * same order instead of creating another.
     */
    private String ordernum;
    /**
     * Marks Alipay result messages. mHandler ignores every message whose what differs from this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private LinearLayout llResult;
    private TextView tvNetwork;
    /**
     * Holds the dialog created most recently. The click listeners read this field, not a local, so
     * they dismiss whichever dialog was assigned last.
     */
    Dialog dialog;
    /**
     * Stays false until a "9000" result arrives and goes back to false on every other status.
     * While true, the back arrow opens MainActivity and tv_look opens the order list.
     */
    private boolean isPaySucceed = false;

    @SuppressWarnings("unchecked")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (SDK_PAY_FLAG == msg.what) {
                // msg.obj is the Map returned by payV2. That cast is unchecked, hence the
                // class-level SuppressWarnings on this field.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    llResult.setVisibility(View.VISIBLE);
                    Toast.makeText(GoApplyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    isPaySucceed = true;
                    tvLook.setText("查看订单");
                    tvResult.setText("支付成功");
                    ivResultIcon.setImageResource(R.drawable.zhifuchenggong);
                    // Casts whatever HomeFragmentFactory returns for index 2 to MyDrivingFragment
                    // and calls initData on it, so that screen reloads after a successful payment.
                    MyDrivingFragment myDrivingFragment = (MyDrivingFragment) HomeFragmentFactory.getFragment(2);
                    myDrivingFragment.initData();
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // For "8000" the result is still pending. The dialog's buttons carry a
                        // Boolean tag. A true tag opens MyOrderActivity and finishes this screen;
                        // a false tag only closes the dialog, so the user can press pay again with
                        // the same ordernum.
                        dialog = UiUtil.createDialog(GoApplyActivity.this, "温馨提示", "查看订单", "继续支付", "正在处理中,支付结果未知",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        boolean isLeft = (boolean) v.getTag();
                                        if (isLeft) {
                                            startActivity(new Intent(GoApplyActivity.this, MyOrderActivity.class));
                                            GoApplyActivity.this.finish();
                                        } else {
                                            dialog.dismiss();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                        // Every non-success branch hides the result panel and clears isPaySucceed,
                        // so back then just finishes without opening MainActivity.
                        llResult.setVisibility(View.GONE);
                        isPaySucceed = false;
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        if (TextUtils.equals(resultStatus, "4000")) {
                            // Same dialog and button handling as the pending case; only the
                            // message differs ("订单支付失败" for "4000").
                            dialog = UiUtil.createDialog(GoApplyActivity.this, "温馨提示", "查看订单", "继续支付", "订单支付失败",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            boolean isLeft = (boolean) v.getTag();
                                            if (isLeft) {
                                                startActivity(new Intent(GoApplyActivity.this, MyOrderActivity.class));
                                                GoApplyActivity.this.finish();
                                            } else {
                                                dialog.dismiss();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                            llResult.setVisibility(View.GONE);
                            isPaySucceed = false;
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            // "5000" shows "该订单重复请求" with the same two choices.
                            dialog = UiUtil.createDialog(GoApplyActivity.this, "温馨提示", "查看订单", "继续支付", "该订单重复请求",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            boolean isLeft = (boolean) v.getTag();
                                            if (isLeft) {
                                                startActivity(new Intent(GoApplyActivity.this, MyOrderActivity.class));
                                                GoApplyActivity.this.finish();
                                            } else {
                                                dialog.dismiss();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                            llResult.setVisibility(View.GONE);
                            isPaySucceed = false;
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // "6001" shows "订单中途取消". The user can continue paying because ordernum
                            // is kept.
                            dialog = UiUtil.createDialog(GoApplyActivity.this, "温馨提示", "查看订单", "继续支付", "订单中途取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            boolean isLeft = (boolean) v.getTag();
                                            if (isLeft) {
                                                startActivity(new Intent(GoApplyActivity.this, MyOrderActivity.class));
                                                GoApplyActivity.this.finish();
                                            } else {
                                                dialog.dismiss();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                            llResult.setVisibility(View.GONE);
                            isPaySucceed = false;
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            // "6002" shows "网络连接出错" with the same buttons.
                            dialog = UiUtil.createDialog(GoApplyActivity.this, "温馨提示", "查看订单", "继续支付", "网络连接出错",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            boolean isLeft = (boolean) v.getTag();
                                            if (isLeft) {
                                                startActivity(new Intent(GoApplyActivity.this, MyOrderActivity.class));
                                                GoApplyActivity.this.finish();
                                            } else {
                                                dialog.dismiss();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                            llResult.setVisibility(View.GONE);
                            isPaySucceed = false;
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            // "6004" tells the user to check the order list for the real status.
                            dialog = UiUtil.createDialog(GoApplyActivity.this, "温馨提示", "查看订单", "继续支付", "支付结果未知,请查询商户订单列表中订单的支付状态",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            boolean isLeft = (boolean) v.getTag();
                                            if (isLeft) {
                                                startActivity(new Intent(GoApplyActivity.this, MyOrderActivity.class));
                                                GoApplyActivity.this.finish();
                                            } else {
                                                dialog.dismiss();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                            llResult.setVisibility(View.GONE);
                            isPaySucceed = false;

                        } else {
                            // Any other status falls through to here. That includes a null status,
                            // since TextUtils.equals returns false for null against each literal
                            // above.
                            dialog = UiUtil.createDialog(GoApplyActivity.this, "温馨提示", "查看订单", "继续支付", "订单支付异常",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            boolean isLeft = (boolean) v.getTag();
                                            if (isLeft) {
                                                startActivity(new Intent(GoApplyActivity.this, MyOrderActivity.class));
                                                GoApplyActivity.this.finish();
                                            } else {
                                                dialog.dismiss();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                            llResult.setVisibility(View.GONE);
                            isPaySucceed = false;

                        }
                    }
                }
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_go_apply;
    }

    @Override
    public void initView() {
        // ivBack and tvCenter are BaseActivity fields. After a success, back starts MainActivity
        // before finishing; otherwise it only finishes and returns to the previous screen.
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPaySucceed) {
                    startActivity(new Intent(GoApplyActivity.this, MainActivity.class));
                    GoApplyActivity.this.finish();
                } else
                    GoApplyActivity.this.finish();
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
        // Reads four string extras: title, netWork, ordernum and money. money is shown as given
        // with " 元" appended, with no formatting or parsing.
        Intent intent = getIntent();
        tvNetwork = (TextView) findViewById(R.id.tv_network);
        String title = intent.getStringExtra("title");
        String netWork = intent.getStringExtra("netWork");
        ordernum = intent.getStringExtra("ordernum");
        String money = intent.getStringExtra("money");
        tvTitle.setText(title);
        tvNetwork.setText(netWork);
        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMoney.setText(money + " 元");
        // llResult must be assigned before any payment result reaches mHandler, because every
        // branch there sets its visibility.
        llResult = (LinearLayout) findViewById(R.id.ll_result);

    }

    /**
     * Nothing is loaded here; everything the screen shows comes from the intent extras read in
     * initView.
     */
    @Override
    public void initData() {

    }

    /**
     * The five views registered here all route to onClick below, which switches on the view id. It
     * uses fields assigned in initView, so those must be set before this runs.
     */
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
            //回首页
            case R.id.tv_go_home:
                this.startActivity(new Intent(GoApplyActivity.this, MainActivity.class));
                GoApplyActivity.this.finish();
                break;
            //确认支付
            case R.id.btn_go_pay:
                // Example: selector_pay is 1 and ordernum is "". goPayGetOrderFromNet runs, and on
                // code "2000" it stores the new number and, seeing selector_pay still 1, calls
                // goPayByWeiXinFromNet. A later tap then skips order creation.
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
            //查看订单
            case R.id.tv_look:
                // Before a success the same view only hides the result panel, keeping the user on
                // this screen.
                if (isPaySucceed) {
                    this.startActivity(new Intent(GoApplyActivity.this, MyOrderActivity.class));
                    GoApplyActivity.this.finish();
                } else {
                    llResult.setVisibility(View.GONE);
                }
                break;
            //选中微信支付
            case R.id.rl_weixin:
                // Swaps the two selection icons so exactly one method appears selected, matching
                // selector_pay.
                ivWeixinPay.setImageResource(R.drawable.xuanze2);
                ivAlipay.setImageResource(R.drawable.dot);
                selector_pay = 1;
                break;
            //选中支付宝支付
            case R.id.rl_zhifubao:
                ivWeixinPay.setImageResource(R.drawable.dot);
                ivAlipay.setImageResource(R.drawable.xuanze2);
                selector_pay = 2;
                break;
        }
    }

    /**
     * Created during field initialisation with this activity as context and a null app id.
     * registerApp with ConfigConstants.WX_APPID is called before each payment request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(GoApplyActivity.this, null);

    //微信支付
    private void goPayByWeiXinFromNet() {
        // Request parameters are the fixed sign, the stored token and uid, and the current
        // ordernum.
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("token", ConfigConstants.getToken(GoApplyActivity.this));
        map.put("uid", ConfigConstants.getUid(GoApplyActivity.this));
        map.put("ordernum", ordernum);
        // The call runs on the io scheduler and its callbacks run on the main thread, so the
        // toasts and msgApi calls below happen on the UI thread.
        HttpManager.getInstence().getLearnCarService().weChatOrderByAcount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeChatOrderByAcountEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No loading indicator is shown in this method, so on error there is
                        // nothing to hide; the error is only logged.
                        LoggerUtil.systemOut(e.toString());
                    }

                    @Override
                    public void onNext(WeChatOrderByAcountEntity weChatOrderByAcountEntity) {
                        LoggerUtil.systemOut(weChatOrderByAcountEntity.toString());
                        // Only "2000" proceeds to payment. Any other code shows the server's mess
                        // text as a toast.
                        if (weChatOrderByAcountEntity.code.equals("2000")) {
                            if (!msgApi.isWXAppInstalled()) {
                                ToastUtil.showMsg(GoApplyActivity.this, "请安装微信客端!", Toast.LENGTH_SHORT);
                            } else {
                                msgApi.registerApp(ConfigConstants.WX_APPID);
                                PayReq req = new PayReq();
                                // Copies the signed prepay fields from the response into the
                                // PayReq. Note that the response's packageX fills packageValue.
                                req.appId = weChatOrderByAcountEntity.data.appId;
                                req.partnerId = weChatOrderByAcountEntity.data.partnerId;
                                req.prepayId = weChatOrderByAcountEntity.data.prepayId;
                                req.packageValue = weChatOrderByAcountEntity.data.packageX;
                                req.nonceStr = weChatOrderByAcountEntity.data.nonceStr;
                                req.timeStamp = weChatOrderByAcountEntity.data.timeStamp;
                                req.sign = weChatOrderByAcountEntity.data.sign;

                                // sendReq hands the request to the WeChat app. Nothing in this
                                // class receives that payment's outcome, so isPaySucceed and the
                                // result panel are not changed on this path.
                                msgApi.sendReq(req);
                            }
                        } else {
                            ToastUtil.showMsg(GoApplyActivity.this, weChatOrderByAcountEntity.mess, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    //提交支付订单
    private void goPayGetOrderFromNet() {
        // The loading indicator is hidden in both onNext and onError.
        showLoading();
        // The request body is the map held by the shared MapUtil instance; this method adds
        // nothing to it.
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
                    }

                    @Override
                    public void onNext(CreateOrderEntity createOrderEntity) {
                        hideLoading();
                        LoggerUtil.systemOut(createOrderEntity.toString());
                        if (createOrderEntity.code.equals("2000")) {
                            // Stores the returned order number so both payment methods and later
                            // taps use it.
                            ordernum = createOrderEntity.data;
                            // selector_pay is read when the response arrives. If the user switched
                            // methods while the order was being created, the newer choice is used.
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

    //支付宝支付
    private void goPayByAlipayFromNet() {
        // Loading is shown until the server returns the signed order string. hideLoading runs in
        // both onNext and onError, before the Alipay UI opens.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("token", ConfigConstants.getToken(GoApplyActivity.this));
        map.put("uid", ConfigConstants.getUid(GoApplyActivity.this));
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
                        // Only in this path does a network failure also show a "server busy" toast
                        // to the user.
                        ToastUtil.showMsg(GoApplyActivity.this, "服务器忙,请稍后重试");
                    }

                    @Override
                    public void onNext(final AliPayOrderByAcountEntity aliPayOrderByAcountEntity) {
                        LoggerUtil.systemOut(aliPayOrderByAcountEntity.toString());
                        hideLoading();
                        // On "2000", data is the order string passed straight to payV2.
                        if (aliPayOrderByAcountEntity.code.equals("2000")) {
                            // payV2 blocks until the Alipay flow ends, so it runs on a separate
                            // thread. Its second argument, true, asks the SDK to show its own
                            // loading UI. The result map is then wrapped in a message tagged
                            // SDK_PAY_FLAG and sent to mHandler on the main thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(GoApplyActivity.this);
                                    Map<String, String> result = alipay.payV2(aliPayOrderByAcountEntity.data, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 启动支付宝支付线程
                            Thread payThread = new Thread(payRunnable);
                            // A new thread is started for each successful order response, so each
                            // tap that reaches this point launches its own payV2 call.
                            payThread.start();

                        } else if (aliPayOrderByAcountEntity.code.equals("-2001")) {
                        } else if (aliPayOrderByAcountEntity.code.equals("-2002")) {
                        }

                    }
                });
    }

}
