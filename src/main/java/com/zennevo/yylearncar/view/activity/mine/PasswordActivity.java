/*
 * Screen for resetting or changing the login password after confirming a code sent by SMS to the
 * user's phone. A boolean extra from the caller picks the mode. Forgot-password sends the phone
 * number, while change-password sends the stored token and uid. Both modes run the same input
 * checks, hash the new password with MD5Util and post it through the learn-car service. Tapping
 * the captcha button starts a 60-second countdown alongside the SMS request, and the button is
 * restored if that request fails or the screen is destroyed. Requests run on the io scheduler and
 * deliver results on the main thread, where the callbacks update views.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.ModifyPasswordEntity;
import com.zennevo.yylearncar.module.entity.SendSmsEntity;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.MD5Util;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvCaptcha;
    private Button btnSubmit;
    /**
     * Full phone number, sent in SMS and forgot-password requests. The phone field only shows a
     * masked copy.
     */
    private String tel;
    private EditText etCode;
    private EditText etPhone;
    private EditText etPwd;
    private EditText etPwdConfirm;
    /**
     * Fixed in initView from the extra "修改密码". False, including when the extra is absent, selects
     * forgot-password mode.
     */
    private boolean isModifyPassword;

    @Override
    public int getLayout() {
        return R.layout.activity_password;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCaptcha = (TextView) findViewById(R.id.tv_captcha);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // The stored number wins. Only an empty one falls back to the "tel" intent extra, and a
        // non-null value is expected from here on.
        tel = ConfigConstants.getTel(this);
        LoggerUtil.systemOut("tel",tel);
        if(tel.length()==0){
            tel = getIntent().getStringExtra("tel");
        }
        // The mask keeps the first 3 and last 4 characters, so 13812345678 shows as 138****5678. A
        // non-empty number needs at least 4 characters for the substrings. With no number the
        // field shows **** followed by a space.
        String startNum = "";
        String endNum = " ";
        if(!tel.equals("")) {
            startNum = tel.substring(0, 3);
            endNum = tel.substring(tel.length() - 4, tel.length());
        }
        etPhone = (EditText)findViewById(R.id.et_phone);
        etPhone.setText(startNum+"****"+endNum);

        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwdConfirm = (EditText) findViewById(R.id.et_pwd_confirm);
        isModifyPassword = getIntent().getBooleanExtra("修改密码", false);
        if (isModifyPassword){
            tvCenter.setText("修改密码");
        }else {
            tvCenter.setText("忘记密码");
        }
    }

    @Override
    public void initData() {

    }



    @Override
    public void initListener() {
        tvCaptcha.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Submit branches on the mode chosen in initView. The captcha tap requests an SMS the same
        // way in both modes.
        switch (v.getId()) {
            case R.id.tv_captcha: { //验证码
                sendSmsToNet();
                break;
            }

            case R.id.btn_submit: { //提交
                if (isModifyPassword){
                    modiftPasswordToNet();
                }else {
                    lostPasswordToNet();
                }
                break;
            }
        }
    }

    /**
     * 忘记密码网络请求
     */
    private void lostPasswordToNet() {
        // Checks run in order and stop at the first failure: empty code, then empty password, then
        // either trimmed length outside 6 to 12, then a mismatch. For example, a 5-character
        // password fails the length check. A request is sent only when all checks pass.
        final String pwd = etPwd.getText().toString().trim();
        String pwdConfirm = etPwdConfirm.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            ToastUtil.showMsg(this, "验证码不能为空");
        }else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)){
            ToastUtil.showMsg(this, "密码不能为空");
        }else if(pwd.length()<6||pwd.length()>12||pwdConfirm.length()<6||pwdConfirm.length()>12){
            ToastUtil.showMsg(this, "请输入6~12位的密码");
        }else if (!pwd.equals(pwdConfirm)){
            ToastUtil.showMsg(this, "两次密码不一致，请重新输入");
        }else {
            final Map<String,String> map = new HashMap<>();
            // Only the MD5 digest of the password is sent. tel is the full unmasked number, and
            // sign is the SIGN value from ConfigConstants.
            map.put("password",MD5Util.MD5(pwd));
            map.put("code", code);
            map.put("tel",tel);
            map.put("sign", ConfigConstants.SIGN);
            // showLoading is matched by hideLoading in both onError and onNext, so each outcome
            // clears the loading state.
            showLoading();
            LoggerUtil.systemOut("--------------------------");
            // subscribeOn(io) runs the call off the UI thread, and observeOn(mainThread) lets the
            // callbacks show toasts and finish the activity.
            HttpManager.getInstence().getLearnCarService().lostPassword(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ModifyPasswordEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    NetWorkStatusShowMsg(PasswordActivity.this);
                    hideLoading();
                }

                @Override
                public void onNext(ModifyPasswordEntity modifyPasswordEntity) {
                    hideLoading();
                    LoggerUtil.systemOut(modifyPasswordEntity.toString());
                    // Server code "2000" means success: the message is shown and the screen
                    // closes. Any other code shows the server message and keeps the form open for
                    // another try.
                    if (modifyPasswordEntity.code.equals("2000")){
                        //请求成功
                        ToastUtil.showMsg(PasswordActivity.this,modifyPasswordEntity.mess);
                        finish();
                    }else {
                        ToastUtil.showMsg(PasswordActivity.this,modifyPasswordEntity.mess);
                    }
                }
            });
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsToNet() {
        // The countdown starts before the request is sent, so the button locks at once. 60000 ms
        // with 1000 ms ticks counts the label down by whole seconds; for example, 45600 ms left
        // shows " 45秒" through integer division.
        CountDownUtil.startCountDown(60000, 1000, new CountDownUtil.CountDownListener() {
            @Override
            public void countFinish() {
                // When the countdown ends, the button becomes tappable again with retry text and
                // the normal background.
                tvCaptcha.setClickable(true);
                tvCaptcha.setText("重新验证码");
                tvCaptcha.setBackgroundResource(R.drawable.button_yzm_down);
            }

            @Override
            public void countProgress(long millisUntilFinished) {
                tvCaptcha.setText(" " + millisUntilFinished / 1000+"秒");
                tvCaptcha.setBackgroundResource(R.drawable.button_yzm);
                // Disabling on every tick keeps the button locked for the whole countdown.
                tvCaptcha.setClickable(false);
            }
        });
        Map<String,String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("tel",tel);
        HttpManager.getInstence().getLearnCarService().sendSms(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SendSmsEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed SMS request stops the countdown and restores the button at once, so the
                // user can retry without waiting out the 60 seconds.
                LoggerUtil.systemOut(e.toString());
                CountDownUtil.stopTimer();
                tvCaptcha.setClickable(true);
                tvCaptcha.setText("重新验证码");
                tvCaptcha.setBackgroundResource(R.drawable.button_yzm_down);
            }

            @Override
            public void onNext(SendSmsEntity sendSmsEntity) {
                LoggerUtil.systemOut(sendSmsEntity.toString());
                // The response code is not checked here. Whatever message the server returns is
                // shown, and the countdown keeps running.
                ToastUtil.showMsg(PasswordActivity.this,sendSmsEntity.mess);
            }
        });
    }

    /**
     * 修改登陆密码
     */
    private void modiftPasswordToNet() {
        // Same ordered checks as lostPasswordToNet. This request identifies the user by the stored
        // token and uid instead of the phone number.
        final String pwd = etPwd.getText().toString().trim();
        String pwdConfirm = etPwdConfirm.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            ToastUtil.showMsg(this, "验证码不能为空");
        }else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)){
            ToastUtil.showMsg(this, "密码不能为空");
        }else if(pwd.length()<6||pwd.length()>12||pwdConfirm.length()<6||pwdConfirm.length()>12){
            ToastUtil.showMsg(this, "请输入6~12位的密码");
        }else if (!pwd.equals(pwdConfirm)){
            ToastUtil.showMsg(this, "两次密码不一致，请重新输入");
        }else {
            Map<String,String> map = new HashMap<>();
            map.put("token", ConfigConstants.getToken(this));
            map.put("uid", ConfigConstants.getUid(this));
            map.put("password",MD5Util.MD5(pwd));
            map.put("code", code);
            map.put("sign", ConfigConstants.SIGN);
            showLoading();
            HttpManager.getInstence().getLearnCarService().modifyPassword(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ModifyPasswordEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    NetWorkStatusShowMsg(PasswordActivity.this);
                }

                @Override
                public void onNext(ModifyPasswordEntity modifyPasswordEntity) {
                    hideLoading();
                    LoggerUtil.systemOut(modifyPasswordEntity.toString());
                    // Same success rule as forgot-password: only code "2000" closes the screen,
                    // and both outcomes show the server message.
                    if (modifyPasswordEntity.code.equals("2000")){
                        //请求成功
                        ToastUtil.showMsg(PasswordActivity.this,modifyPasswordEntity.mess);
                        finish();
                    }else {
                        ToastUtil.showMsg(PasswordActivity.this,modifyPasswordEntity.mess);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // CountDownUtil is called statically, so its timer is not owned by this activity. Stopping
        // it here keeps ticks from reaching this screen's views after destruction, and the captcha
        // button is then reset to its initial text and background.
        super.onDestroy();
        //清理计时器
        CountDownUtil.stopTimer();
        tvCaptcha.setClickable(true);
        tvCaptcha.setText("获取验证码");
        tvCaptcha.setBackgroundResource(R.drawable.button_yzm_down);
    }
}
