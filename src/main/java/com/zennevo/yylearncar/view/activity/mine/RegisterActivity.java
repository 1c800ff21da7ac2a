/*
 * Registration screen that gathers a phone number, an SMS code and two password entries. It hands
 * validation and the network calls to RegisterPresenter, which reports back through the
 * IRegisterView callbacks below. Only the phone format is checked here before the presenter takes
 * over. Every callback except sendSmsInvalid hides the loading that registering showed, and a
 * successful registration closes the screen. The code button also goes through the presenter and
 * starts a 60-second countdown only when sendMessage returns true.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.presenter.impl.RegisterPresenter;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.IRegisterView;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.WebActivity;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,IRegisterView{
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private EditText etPwdConfirm;
    private TextView tvUsetAgreement;
    private Button btnRegister;
    private TextView tvCode;
    private RegisterPresenter registerPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("注册");
        ivBack.setVisibility(View.VISIBLE);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwdConfirm = (EditText) findViewById(R.id.et_pwd_confirm);
        tvUsetAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        btnRegister = (Button) findViewById(R.id.btn_register);
        tvCode = (TextView) findViewById(R.id.tv_code);
    }

    @Override
    public void initData() {
        // The presenter receives this activity as its IRegisterView, so its results come back
        // through the callbacks below.
        registerPresenter=new RegisterPresenter(this);
    }

    @Override
    public void initListener() {
        tvUsetAgreement.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                //注册方法
                UserRegister();
                break;
            // An empty phone is refused here; otherwise the presenter decides. The countdown
            // starts only when sendMessage returns true, so a rejected number leaves the button
            // clickable.
            case R.id.tv_code:
                String phoneNum=etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)){
                    ToastUtil.showMsg(this,"手机号码不能为空");
                }else {
                    boolean verfy = getVerfy(phoneNum);
                    if (verfy)
                    {
                        CountDownUtil.startCountDown(60 * 1000, 1000, new CountDownUtil.CountDownListener() {
                            @Override
                            public void countFinish() {
                                tvCode.setClickable(true);
                                tvCode.setText("重新验证码");
                                tvCode.setBackgroundResource(R.drawable.button_yzm_down);
                            }

                            @Override
                            public void countProgress(long time) {
                                // time is in milliseconds, so a tick at 45000 shows 45 seconds;
                                // the button stays disabled until countFinish.
                                tvCode.setText(" " + time / 1000 + "秒");
                                tvCode.setBackgroundResource(R.drawable.button_yzm);
                                tvCode.setClickable(false);
                            }
                        });
                    }
                }

                break;

            // Opens the user agreement in WebActivity, passing url and title extras.
            case R.id.tv_user_agreement:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "https://api.driving-school.example/index.php//Api/News/getNews/id/90");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
        }
    }

    private boolean getVerfy(String phoneNum) {
        return registerPresenter.sendMessage(phoneNum);
    }

    private void UserRegister() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwdConfirm = etPwdConfirm.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // matches needs the whole string to fit: 11 digits, starting with 1 and then 3 to 9. So
        // 13812345678 passes, while 12812345678 or any 10-digit number is refused before loading
        // is shown.
        if (!phone.matches("1[3-9]\\d{9}")) {
            ToastUtil.showMsg(this, "手机格式输入错误");
            return;
        }
        // Loading is shown only after the format check, and each presenter callback on the
        // register path hides it again.
        showLoading();
        registerPresenter.startRegister(phone,pwd,pwdConfirm,code);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS countdown so its callbacks no longer update this screen's views.
        CountDownUtil.stopTimer();
    }

    @Override
    public void phoneInvalid() {
        hideLoading();
        ToastUtil.showMsg(this,"手机号码不能为空");
    }

    @Override
    public void sendSmsInvalid(boolean isok, String msg) {
        // Sending a code never shows loading, so nothing is hidden here. When isok is true the
        // given message is shown; otherwise a network-status message is shown.
        if (isok)ToastUtil.showMsg(this,msg); else NetWorkStatusShowMsg(this);
    }

    @Override
    public void codeInvalid() {
        hideLoading();
        ToastUtil.showMsg(this,"请输入验证码");
    }

    @Override
    public void cleanPassWord() {
        hideLoading();
        etPwd.setText("");
        etPwdConfirm.setText("");
        etPwd.requestFocus();
    }

    @Override
    public void passwordInvalid(int category) {
        hideLoading();
        switch (category){
            case 1:ToastUtil.showMsg(this,"密码不能为空");break;
            case 2:ToastUtil.showMsg(this,"两次密码不一致，请重新输入");break;
            case 3:ToastUtil.showMsg(this,"请输入6~12位的密码");break;
        }
    }

    @Override
    public void messageInvalid(int category) {
        hideLoading();
        switch (category){
            case 1:ToastUtil.showMsg(this,"手机格式不正确");break;
            case 2:ToastUtil.showMsg(this,"手机号码不能为空!");break;
        }
    }

    @Override
    public void registerResult(boolean success, String msg) {
        hideLoading();
        if (success){
            ToastUtil.showMsg(this,msg);
            finish();
        }else {
            ToastUtil.showMsg(this,msg);
        }

    }

}
