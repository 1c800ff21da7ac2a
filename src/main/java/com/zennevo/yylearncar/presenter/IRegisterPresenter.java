package com.zennevo.yylearncar.presenter;

public interface IRegisterPresenter {
    /**
     * 在实现类中写注册逻辑
     * @param phone  手机号
     * @param pwd  密码
     * @param pwdConfirm 重复密码
     * @param code 验证码
     */
    void startRegister(String phone,String pwd,String pwdConfirm,String code);
    /**
     * 获取验证码
     * @param phone 手机号
     */
    boolean sendMessage(String phone);
}
