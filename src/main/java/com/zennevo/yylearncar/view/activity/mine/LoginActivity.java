/*
 * Builds the login screen: a title bar with a "注册" action on the right, and a pager filled by
 * LoginAdapter and tied to a PagerTab strip. initData uses the pager and tab fields that initView
 * looks up, so initView must run before initData. A tap on the right label opens RegisterActivity.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.LoginAdapter;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.PagerTab;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager    viewPager;
    private PagerTab     pagerTab;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("登录");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("注册");
        ivBack.setVisibility(View.VISIBLE);
        viewPager= (ViewPager) findViewById(R.id.vp_login);
        pagerTab = (PagerTab) findViewById(R.id.pt_tab);

    }

    @Override
    public void initData() {
        // The adapter gets the support fragment manager, so the login pages are fragments that
        // this activity's manager holds.
        LoginAdapter loginAdapter = new LoginAdapter(getSupportFragmentManager());
        viewPager.setAdapter(loginAdapter);
        pagerTab.setViewPager(viewPager);
    }

    @Override
    public void initListener() {
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Only the right title label gets this listener, so only its id has a case here.
                startActivity(new Intent(this,RegisterActivity.class));
                break;
        }
    }

}
