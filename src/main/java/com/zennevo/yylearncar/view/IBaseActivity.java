/*
 * Declares the layout id and the three setup hooks a screen supplies.
 */
package com.zennevo.yylearncar.view;

public interface IBaseActivity {

    int getLayout();

    void initView();


    void initData();

    void initListener();
}
