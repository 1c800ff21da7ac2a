/*
 * Reuses the driving-school layout and title text, showing the back arrow and the centred title;
 * it loads no data and registers no listeners.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

public class MyPersonActivity extends BaseActivity {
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
