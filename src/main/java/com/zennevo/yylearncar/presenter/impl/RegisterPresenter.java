/*
 * Validates registration input and SMS-code requests for an IRegisterView, and sends the request
 * through HttpManager's service with RxJava when the input passes. startRegister and sendMessage
 * check the fields locally and report each problem through a view callback; only valid input
 * reaches RegisterFromNet or sendSmsToNet. Both requests run on the io scheduler and deliver
 * results on the Android main thread, so the view callbacks can touch widgets. The view passed to
 * the constructor is the only state, and it receives every outcome.
 */
package com.zennevo.yylearncar.presenter.impl;

import android.text.TextUtils;

import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.RegisterEntity;
import com.zennevo.yylearncar.module.entity.SendSmsEntity;
import com.zennevo.yylearncar.presenter.IRegisterPresenter;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.MD5Util;
import com.zennevo.yylearncar.view.IRegisterView;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter implements IRegisterPresenter {
    IRegisterView registerView;

    public RegisterPresenter(IRegisterView registerView) {
        this.registerView=registerView;
    }

    @Override
    public void startRegister(String phone, String pwd, String pwdConfirm, String code) {

        // The checks run in a fixed order and stop at the first failure: phone, code, empty
        // password, length, then match. passwordInvalid takes 1 for empty, 3 for length and 2 for
        // mismatch.
        if (TextUtils.isEmpty(phone)){
            registerView.phoneInvalid();//手机号 为空
        }else if (TextUtils.isEmpty(code)){
            registerView.codeInvalid();//验证码为空
        }else if ((TextUtils.isEmpty(pwd)||(TextUtils.isEmpty(pwdConfirm)))){
            registerView.passwordInvalid(1);//密码 为空
        } else if (pwd.length() < 6 || pwd.length() > 12|| pwdConfirm.length() < 6 || pwdConfirm.length() > 12) {
            registerView.passwordInvalid(3);//密码6~12位
            registerView.cleanPassWord();
        }else if (!pwd.equals(pwdConfirm)){
            registerView.cleanPassWord();
            registerView.passwordInvalid(2);//两次输入密码不一致
        }else {//开始网络请求
           RegisterFromNet(phone,pwd,code);
        }
    }


    /**
     * 注册请求
     * @param phone
     * @param pwd
     * @param code
     * */
    private void RegisterFromNet(String phone, String pwd, String code) {

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // Only the MD5Util.MD5 result of the password goes into the request map, never the typed
        // text.
        map.put("password", MD5Util.MD5(pwd));
        map.put("code", code);
        map.put("sign", ConfigConstants.SIGN);
        HttpManager.getInstence()
                .getLearnCarService()
                .register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.i(RegisterPresenter.class.getSimpleName(), e.toString());
                        registerView.registerResult(false,"服务器忙,请稍后重试");
                    }

                    @Override
                    public void onNext(RegisterEntity registerEntity) {

                        // Server code 2000 counts as success, and any other code reports failure
                        // with the server's msg. Network or parse errors go to onError, which
                        // reports a fixed busy message.
                        if (registerEntity.code.equals("2000")){
                            registerView.registerResult(true,registerEntity.msg);
                        }else {
                            registerView.registerResult(false,registerEntity.msg);
                        }
                    }
                });
    }

    /**
     * 请求手机验证请求
     * @param phoneNum
     * @return
     * */
    @Override
    public boolean sendMessage(String phoneNum) {
        boolean sendSms=false;
        if (!TextUtils.isEmpty(phoneNum)){
            // String.matches needs the whole input to fit: 11 digits, a leading 1, then a digit
            // from 3 to 9. So 13812345678 passes, while 12812345678 reports messageInvalid(1).
            if (phoneNum.matches("1[3-9]\\d{9}")) {//根据正则表达式判断
                //验证码
                sendSmsToNet(phoneNum);//请求
                sendSms=true;//开始请求短信
            } else {
                registerView.messageInvalid(1);//输入的手机号有误
            }
        }else {
            registerView.messageInvalid(2);//输入的手机号为空
        }
        // Returns true only when the request was fired; every validation failure returns false.
        return  sendSms;//是否开启倒计时获取验证码
    }

    /**
     * @param phoneNum 获取注册手机短信验证码
     */
    private void sendSmsToNet(String phoneNum) {

        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("tel", phoneNum);
        HttpManager.getInstence()
                .getLearnCarService()
                .sendSms(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendSmsEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.systemOut(e.toString());
                        registerView.sendSmsInvalid(false,"服务器忙,请稍后重试");
                    }

                    @Override
                    public void onNext(SendSmsEntity sendSmsEntity) {
                        LoggerUtil.systemOut(sendSmsEntity.toString());
                        registerView.sendSmsInvalid(true,sendSmsEntity.mess);
                    }
                });
    }
}
