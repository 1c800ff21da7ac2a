/*
 * Hosts the referrer screen with two tabs, referral code and referral detail.
 * ReferralFragmentFactory places each tab's content into the fl_referrer container, by index 0 or
 * 1. initData shows index 0 first. Tapping a tab swaps the fragment and restyles both tab labels
 * and underlines. The right-hand title button opens the withdrawal history screen, and onDestroy
 * asks the factory to clean up its fragments.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.fragment.mine.ReferralFragmentFactory;

public class MyReferrerActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvReferralCode, tvReferralDetail,tvReferralCodeLine,tvReferralDetailLine;
    private LinearLayout llReferralCode, llReferralDetail;

    @Override
    public int getLayout() {
        return R.layout.activity_my_referrer;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("成为推荐人");
        // The right-hand title text reads "withdrawal records" and opens GetMoneyHistoryActivity
        // when tapped.
        tvRight.setText("提现记录");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyReferrerActivity.this,GetMoneyHistoryActivity.class));
            }
        });
        tvRight.setVisibility(View.VISIBLE);
        tvReferralCode = (TextView) findViewById(R.id.tv_referral_code);
        tvReferralDetail = (TextView) findViewById(R.id.tv_referral_detail);
        llReferralCode = (LinearLayout) findViewById(R.id.ll_referral_code);
        llReferralDetail = (LinearLayout) findViewById(R.id.ll_referral_detail);
        tvReferralCodeLine = (TextView) findViewById(R.id.tv_referral_code_line);
        tvReferralDetailLine = (TextView) findViewById(R.id.tv_referral_detail_line);
    }

    @Override
    public void initData() {
        // Index 0 is the referral-code page, matching the tab handled first in onClick.
        ReferralFragmentFactory.getInstance(getSupportFragmentManager(), R.id.fl_referrer).fragment(0);
    }

    @Override
    public void initListener() {
        // Both listeners use layouts looked up in initView, so that lookup must already have
        // happened.
        llReferralCode.setOnClickListener(this);
        llReferralDetail.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The selected tab gets yellow text and a visible underline, and the other gets light
        // black text with its underline INVISIBLE. INVISIBLE keeps the underline's space, so the
        // tab row does not shift when switching.
        switch (v.getId()) {
            case R.id.ll_referral_code:
                ReferralFragmentFactory.getInstance(getSupportFragmentManager(), R.id.fl_referrer).fragment(0);
                tvReferralCode.setTextColor(getResources().getColor(R.color.yellow));
                tvReferralCodeLine.setVisibility(View.VISIBLE);
                tvReferralDetailLine.setVisibility(View.INVISIBLE);
                tvReferralDetail.setTextColor(getResources().getColor(R.color.light_black));
                break;
            case R.id.ll_referral_detail:
                ReferralFragmentFactory.getInstance(getSupportFragmentManager(), R.id.fl_referrer).fragment(1);
                tvReferralCodeLine.setVisibility(View.INVISIBLE);
                tvReferralDetailLine.setVisibility(View.VISIBLE);
                tvReferralCode.setTextColor(getResources().getColor(R.color.light_black));
                tvReferralDetail.setTextColor(getResources().getColor(R.color.yellow));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup goes through the no-argument getInstance after the activity's own teardown has
        // run.
        ReferralFragmentFactory.getInstance().fragmentClean();
    }
}
