/*
 * An activity with no behaviour of its own: it only supplies the activity_apply_detail layout to
 * BaseActivity and leaves every initialisation hook empty.
 */
package com.zennevo.yylearncar.view.activity.mine;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

public class ApplyDetailActivity extends BaseActivity{

    @Override
    public int getLayout() {
        return R.layout.activity_apply_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
