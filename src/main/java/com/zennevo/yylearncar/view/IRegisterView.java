/*
 * Callbacks a registration screen implements to show validation failures, send-code results and
 * the registration outcome.
 */
package com.zennevo.yylearncar.view;

public interface IRegisterView {

    void phoneInvalid();

    void codeInvalid();


    void sendSmsInvalid(boolean statu,String message);

    void messageInvalid(int length);

    void passwordInvalid(int length);

    void cleanPassWord();

    void registerResult(boolean statu,String message);

}
