/*
 * Abstract screen that loads activity_fenleifour, shows the back icon and sets the title. It binds
 * no rows and registers no listeners, so any row handling is left to subclasses.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

/**
 * 分类练习
 */
public abstract class  FenleiFourActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_fenleifour;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("专项练习");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
