package com.zennevo.yylearncar.widget;

/**
 * inputProgress takes no arguments, so listeners get no digit count.
 */
public interface OnPasswordInputFinish {

    /**
     * 回调函数，密码输入完成接口方法
     *
     * @param password 密码
     */
    void inputFinish(String password);

    /**
     * 密码输入进度
     */
    void inputProgress();

}
