/*
 * Shows a fixed advice page. It sets the back button and title text and loads no data or
 * listeners.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

public class MyAdviseActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_my_advise;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setText("我的建议");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
