/*
 * Builds the account-and-password login form and handles taps on two controls: a
 * forgotten-password link and the login button. initView inflates the layout and finds the views,
 * and initListenr then wires both controls to onClick, so initView must run first. A login tap
 * validates the input and posts username, mode mark "2", the hashed password and sign through the
 * shared HTTP service on an I/O thread. The reply is handled on the main thread, and session
 * fields are stored in preferences on success. The login subscription is kept so onDestroy can
 * cancel it.
 */
package com.zennevo.yylearncar.view.fragment.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.LoginEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.MD5Util;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.mine.LoginActivity;
import com.zennevo.yylearncar.view.activity.mine.PasswordActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;
import com.zennevo.yylearncar.view.fragment.home.HomeFragmentFactory;
import com.zennevo.yylearncar.view.fragment.home.MyDrivingFragment;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordFragment extends BaseFragment implements View.OnClickListener {


    private TextView tvLostPsw;
    private Button btnLogin;
    private EditText etAccount;
    private EditText etPassword;
    /**
     * Held so onDestroy can cancel a login still in flight; each login tap replaces it, so only
     * the latest request is cancelled.
     */
    private Subscription loginSubscription;

    @Override
    public void initListenr() {
        tvLostPsw.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancels before super.onDestroy so a late login reply does not run callbacks that use the
        // host activity after teardown.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public View initView() {
        // The view fields set below stay null until this method has run, which is why initListenr
        // depends on it.
        View view = View.inflate(getContext(), R.layout.frament_login_password, null);
        tvLostPsw = (TextView) view.findViewById(R.id.tv_lost_psw);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        etAccount = (EditText) view.findViewById(R.id.et_account);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_lost_psw:
                goToPasswordActivity();
                break;
            case R.id.btn_login:
                loginByPassword();
                break;
        }

    }

    private void goToPasswordActivity() {
        // The account is trimmed, so a field holding only spaces counts as empty.
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMsg(getActivity(), "账号不能为空");
        } else {
            // matches needs the whole string to fit 11 digits: a leading 1, then 3 to 9, then nine
            // digits. For example "13812345678" passes, while "12812345678" and the 10-digit
            // "1381234567" fail.
            if(account.matches("1[3-9]\\d{9}")){

                Intent intent = new Intent(getActivity(), PasswordActivity.class);
                // The phone number goes to the reset screen under the extra key "tel".
                intent.putExtra("tel", account);
                startActivity(intent);
                // Clears the typed password and returns focus to the account field, so coming back
                // shows an empty password.
                etPassword.setText("");
                etAccount.requestFocus();
            }else {
                ToastUtil.showMsg(getActivity(), "手机格式有误");
            }

        }
    }

    private void loginByPassword() {
        final String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Both fields are trimmed first, so whitespace-only input is rejected here with a toast
        // and no request is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showMsg(getActivity(), "账号或者密码不能为空");
        } else {
            // Length is counted after trimming: "abc12" (5 characters) is rejected, while anything
            // from "abc123" (6) up to 12 characters is sent.
            if(password.length()>=6&&password.length()<=12){
                // Precondition: the host activity must be a LoginActivity, or this cast throws.
                // The final local lets the observer reach it to show and hide loading and to
                // finish.
                final LoginActivity activity= (LoginActivity) getActivity();
                activity.showLoading();
                Map<String,String> map=new HashMap<>();
                map.put("username",account);
                map.put("mark","2");//mark=1手机登陆,mark=2密码登陆
                // Only the MD5 of the password is put in the request, not the typed text.
                map.put("password", MD5Util.MD5(password));
                map.put("sign", ConfigConstants.SIGN);
                // The request runs on the I/O scheduler and the observer runs on the main thread,
                // so the callbacks below may touch views and show toasts.
                loginSubscription = HttpManager.getInstence().getLearnCarService().login(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<LoginEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a network or parsing failure the spinner is hidden and the
                                // activity reports network status; nothing is stored.
                                activity.hideLoading();
                                activity.NetWorkStatusShowMsg(getActivity());
                                LoggerUtil.systemOut(e.toString());
                            }

                            @Override
                            public void onNext(LoginEntity loginEntity) {
                                activity.hideLoading();
                                LoggerUtil.systemOut(loginEntity.toString());
                                Log.i("loginEntity",loginEntity.toString());
                                // Only the string code "2000" counts as success; any other code
                                // just shows the server message and keeps the form open.
                                if (loginEntity.code.equals("2000")) {
                                    ToastUtil.showMsg(getActivity(),loginEntity.msg);
                                    SharedPreferencesUtil.putString(getActivity(),"uid",loginEntity.uid);
                                    SharedPreferencesUtil.putString(getActivity(),"token",loginEntity.token);
                                    SharedPreferencesUtil.putString(getActivity(),"nickname",loginEntity.nickname);
                                    SharedPreferencesUtil.putString(getActivity(),"avatar",loginEntity.avatar);
                                    SharedPreferencesUtil.putString(getActivity(),"recommend_code",loginEntity.recommend_code);
                                    // isLogin is set true next to the uid, token and profile
                                    // fields.
                                    SharedPreferencesUtil.putBoolean(getActivity(),"isLogin",true);
                                    SharedPreferencesUtil.putString(getActivity(),"tel",loginEntity.tel);
                                    SharedPreferencesUtil.putString(getActivity(),"mark",loginEntity.mark);
                                    // Factory index 2 is cast to MyDrivingFragment, and its
                                    // initData is re-run after the preference writes above; the
                                    // login screen then closes at once.
                                    MyDrivingFragment fragment = (MyDrivingFragment) HomeFragmentFactory.getFragment(2);
                                    fragment.initData();
                                    activity.finish();
                                } else {

                                    ToastUtil.showMsg(getActivity(),loginEntity.msg);
                                }
                            }
                        });
            }else {
                ToastUtil.showMsg(getActivity(), "请输入6~12位的密码");
            }


        }

    }



}
