/*
 * Shows a screen built from the deal layout, titled "learn to drive", with a visible back arrow;
 * the data and listener hooks do nothing.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

public class MyRepairActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_my_deal;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setText("学车");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
