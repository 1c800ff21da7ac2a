/*
 * Builds the phone-number login form with an SMS-code button and a login button, both dispatched
 * by onClick. Requesting a code validates the number, starts a 60-second countdown that locks and
 * relabels the button, and asks the server to send the SMS. Login validates the number and code,
 * sets a JPush alias from a double MD5 of the number, and posts the login with mark "1". On
 * success it stores session fields in preferences and closes the activity after a second. Resume,
 * pause and destroy reset the countdown button through initCaptcha, and onDestroy also cancels the
 * login subscription.
 */
package com.zennevo.yylearncar.view.fragment.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.FengEntity;
import com.zennevo.yylearncar.module.entity.LoginEntity;
import com.zennevo.yylearncar.module.entity.SendSmsEntity;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.MD5Util;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.mine.LoginActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;
import com.zennevo.yylearncar.view.fragment.home.HomeFragmentFactory;
import com.zennevo.yylearncar.view.fragment.home.MyDrivingFragment;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Read only by getFirst, which sends nothing unless this holds "1".
     */
    String mark;
    private TextView tvCaptcha;
    private EditText etAccount;
    private EditText etVeify;
    private Button btnLogin;
    String str;
    /**
     * The what value that getFirst's worker thread puts on its message and that mHandler matches.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set by loginByPhone to the trimmed number of the latest attempt.
     */
    String account;
    /**
     * Assigned in loginByPhone before the request, so the observer and the delayed finish reach
     * the host activity through this field.
     */
    LoginActivity activity;
    /**
     * Holds the latest login request so onDestroy can cancel it.
     */
    private Subscription loginSubscription;
    @Override
    public void initListenr() {
        btnLogin.setOnClickListener(this);
        tvCaptcha.setOnClickListener(this);
    }

    /**
     * Resets the form to empty fields, with focus on the number field.
     */
    @Override
    public void initData() {
        etAccount.setText("");
        etVeify.setText("");
        etAccount.requestFocus();
    }

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.frament_login_phone, null);
        tvCaptcha = (TextView) view.findViewById(R.id.tv_captcha);
        etAccount = (EditText) view.findViewById(R.id.et_account);
        etVeify = (EditText) view.findViewById(R.id.et_verify);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_captcha:
                sendSmsToNet();
                break;
            case R.id.btn_login:
                loginByPhone();
                break;
        }
    }

    private void sendSmsToNet() {

        // Trimmed, so spaces alone count as empty. This local shadows the account field, which is
        // left untouched here.
        final String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMsg(getActivity(), "手机账号不能为空");
        } else {
            // Same whole-string check as login: 11 digits, first a 1, second 3 to 9, e.g.
            // "13912345678".
            if(account.matches("1[3-9]\\d{9}")){
                // The countdown starts before the request is sent, so the button locks for 60
                // seconds at one-second ticks whatever the server replies.
                CountDownUtil.startCountDown(60 * 1000L, 1000L, new CountDownUtil.CountDownListener() {
                    @Override
                    public void countFinish() {
                        tvCaptcha.setClickable(true);
                        tvCaptcha.setText("重新验证码");
                        tvCaptcha.setBackgroundResource(R.drawable.button_yzm_down);
                    }

                    @Override
                    public void countProgress(long UntilFinished) {

                        // Integer division floors the remaining time: 59500 ms shows 59 seconds.
                        tvCaptcha.setText(" " + UntilFinished / 1000 +"秒");
                        tvCaptcha.setBackgroundResource(R.drawable.button_yzm);
                        // Clickability is cleared on every tick, and only countFinish or
                        // initCaptcha restores it, so repeat taps cannot start a second countdown
                        // meanwhile.
                        tvCaptcha.setClickable(false);
                    }
                });

                Map<String, String> map = new HashMap<>();
                map.put("sign", ConfigConstants.SIGN);
                map.put("tel", account);
                // Sent on the I/O scheduler and observed on the main thread, so the toasts below
                // run on the UI thread.
                HttpManager.getInstence().getLearnCarService().sendSms(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SendSmsEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed SMS request is only logged; the countdown keeps
                                // running.
                                LoggerUtil.systemOut(e.toString());
                            }

                            @Override
                            public void onNext(SendSmsEntity sendSmsEntity) {
                                LoggerUtil.systemOut(sendSmsEntity.toString());
                                // Both branches show the server's mess text; the code only picks
                                // which branch runs.
                                if (sendSmsEntity.code.equals("2000")) {
                                    ToastUtil.showMsg(getContext(), sendSmsEntity.mess);

                                } else {
                                    ToastUtil.showMsg(getContext(), sendSmsEntity.mess);

                                }
                            }
                        });
            }else {
                ToastUtil.showMsg(getActivity(), "手机格式有误");
            }

        }
    }

    private void loginByPhone() {

        // Stored in the field rather than a local, so other members can read the last attempted
        // number.
        account = etAccount.getText().toString().trim();
        String veify = etVeify.getText().toString().trim();
        // The number is checked before the code, so with both empty only the first toast appears.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMsg(getActivity(), "账号或者密码不能为空");
        } else if (TextUtils.isEmpty(veify)) {
            ToastUtil.showMsg(getActivity(), "验证码不能为空");
        } else {
            // The format check comes after the emptiness checks; a bad number shows a toast and
            // sends nothing.
            if(account.matches("1[3-9]\\d{9}")){
                // Precondition: the host must be a LoginActivity, or this cast throws.
                activity = (LoginActivity) getActivity();
                activity.showLoading();
                Map<String,String> map=new HashMap<>();
                map.put("username",account);
                map.put("mark","1");
                map.put("code",veify);
                map.put("sign",ConfigConstants.SIGN);
                // The alias is the MD5 of the MD5 of the number, set with request number 100. It
                // is set before the login reply arrives, so it is set even when login then fails.
                JPushInterface.setAlias(getActivity(),100,MD5Util.MD5(MD5Util.MD5(account)));
                // Same threading as the SMS request: the callbacks run on the main thread.
                loginSubscription = HttpManager.getInstence().getLearnCarService().login(map).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<LoginEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure hides the spinner and shows a fixed busy message;
                                // nothing is stored and the screen stays open.
                                activity.hideLoading();
                                ToastUtil.showMsg(getActivity(),"服务器忙,请稍后重新登录");
                                LoggerUtil.systemOut(e.toString());
                            }

                            @Override
                            public void onNext(LoginEntity loginEntity) {

                                activity.hideLoading();
                                LoggerUtil.systemOut(loginEntity.toString());
                                Log.i("loginEntity",loginEntity.toString());
                                // Only the code string "2000" counts as success; other codes show
                                // the server message and keep the form.
                                if(loginEntity.code.equals("2000")){

                                    SharedPreferencesUtil.putString(getActivity(),"uid",loginEntity.uid);
                                    SharedPreferencesUtil.putString(getActivity(),"token",loginEntity.token);
                                    SharedPreferencesUtil.putString(getActivity(),"nickname",loginEntity.nickname);
                                    SharedPreferencesUtil.putString(getActivity(),"recommend_code",loginEntity.recommend_code);
                                    SharedPreferencesUtil.putString(getActivity(),"tel",loginEntity.tel);
                                    SharedPreferencesUtil.putString(getActivity(),"avatar",loginEntity.avatar);
                                    // Marks the session as logged in, next to the uid, token and
                                    // profile fields.
                                    SharedPreferencesUtil.putBoolean(getActivity(),"isLogin",true);
                                    SharedPreferencesUtil.putString(getActivity(),"mark",loginEntity.mark);
                                    ToastUtil.showMsg(getActivity(),loginEntity.msg);
                                    // Factory index 2 is cast to MyDrivingFragment and refreshed
                                    // after the preference writes above.
                                    MyDrivingFragment fragment = (MyDrivingFragment) HomeFragmentFactory.getFragment(2);
                                    fragment.initData();
                                    // The Handler is created on the main thread, where onNext
                                    // runs, so finish happens there 1000 ms after the success
                                    // toast is shown.
                                    new Handler().postDelayed(new Runnable(){
                                        public void run() {
                                            activity.finish();
                                        }
                                    }, 1000 );
                                } else {
                                    ToastUtil.showMsg(getActivity(),loginEntity.msg);
                                }

                            }
                        });
            }else {
                ToastUtil.showMsg(getActivity(), "手机格式有误");
            }

        }

    }
    /**
     * Value that getFirst's worker thread places in the message object.
     */
    String result="1";
    /**
     * Requests the first-login result for an account, sending sign, device "1" and the account
     * under the key "acount". It sends only when mark is "1"; an empty or different mark sends
     * nothing.
     */
    private void getFirst(String account) {
        if (!TextUtils.isEmpty(mark)) {
            if (mark.equals("1")) {
                Map<String, String> map2 = new HashMap<>();
                map2.put("sign", ConfigConstants.SIGN);
                Log.i("sign", ConfigConstants.SIGN);
                map2.put("device", "1");
                map2.put("acount", account);
                Log.i("acount", account);
                HttpManager.getInstence().getLearnCarService().getFirstLogin(map2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<FengEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.i("fengEntity", e.toString());
                            }

                            @Override
                            public void onNext(FengEntity fengEntity) {

                                Log.i("fengEntity", fengEntity.toString());
                                // On any reply a new thread posts a message to mHandler, with what
                                // set to SDK_PAY_FLAG and obj set to result; the reply body itself
                                // is only logged.
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        // sendMessage hands delivery to mHandler's looper, so
                                        // handleMessage runs on that looper's thread, not on this
                                        // worker thread.
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread thread = new Thread(runnable);
                                thread.start();
                            }
                        });
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment. For
     * SDK_PAY_FLAG messages it only writes a log line.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    if (1 == msg.what) {
                        Log.i("msg", "1");
                    }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so a countdown left running while away is stopped and the button
        // is clickable again.
        initCaptcha();
    }

    /**
     * Stops the CountDownUtil timer through its static call and restores the idle button text,
     * background and clickability.
     */
    private void initCaptcha() {
        CountDownUtil.stopTimer();
        tvCaptcha.setClickable(true);
        tvCaptcha.setText("获取验证码");
        tvCaptcha.setBackgroundResource(R.drawable.button_yzm_down);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the countdown, so leaving mid-countdown frees the button without waiting
        // out the 60 seconds.
        initCaptcha();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the login stops a late reply from hiding the spinner or storing session data
        // after this fragment is gone.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        initCaptcha();
    }
}
