/*
 * Positions 0 to count-1 are asked of HomeFragmentFactory. FragmentPagerAdapter calls getItem only
 * for a position whose fragment is not already held by the FragmentManager.
 */
package com.zennevo.yylearncar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennevo.yylearncar.view.fragment.home.HomeFragmentFactory;

/**
 * MainActivity's pages: the fragments of HomeFragmentFactory, so the factory's instances are the
 * ones shown.
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    private final int count;

    public HomeFragmentPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        // The caller sets the page count, so it must not exceed what the factory can build.
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return HomeFragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
