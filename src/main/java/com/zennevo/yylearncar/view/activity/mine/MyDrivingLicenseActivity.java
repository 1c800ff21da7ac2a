/*
 * Shows the "my driving school" screen: it supplies its layout and shows the back arrow and a
 * centred title, and loads no data and registers no listeners of its own.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

/**
 * 我的驾校
 */

public class MyDrivingLicenseActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_my_driving_license;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("我的驾校");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
