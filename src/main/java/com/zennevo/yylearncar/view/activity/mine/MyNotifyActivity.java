/*
 * Shows the "my notifications" screen by supplying its layout, showing the back arrow and setting
 * the title text; the data and listener hooks are left empty.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

/**
 * 我的通知
 */

public class MyNotifyActivity extends BaseActivity {


    @Override
    public int getLayout() {
        return R.layout.activity_my_notify;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setText("我的通知");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
