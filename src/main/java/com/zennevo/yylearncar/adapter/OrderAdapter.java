/*
 * Two tab pages whose titles come from the same array that sets the count, so tabs and pages stay
 * in step.
 */
package com.zennevo.yylearncar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennevo.yylearncar.view.fragment.order.CompleteFragment;
import com.zennevo.yylearncar.view.fragment.order.NoCompleteFragment;

/**
 * MyOrderActivity's two pages: the unpaid orders (status 1) and the completed ones (status 2).
 */
public class OrderAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"待支付", "已完成"};

    public OrderAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the unpaid list and any other position the completed one. A new
        // fragment is made on each call, which FragmentPagerAdapter makes only when the position
        // has none yet.
        return position == 0 ? new NoCompleteFragment() : new CompleteFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
