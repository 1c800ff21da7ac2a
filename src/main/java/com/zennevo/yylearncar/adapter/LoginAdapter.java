/*
 * Provides the login pager's tabs, with titles from the tab_login_names array resource and
 * fragments from LoginFragmentFactory by position. The title count fixes the number of pages, so
 * the factory must be able to build every index from 0 to length-1.
 */
package com.zennevo.yylearncar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.fragment.login.LoginFragmentFactory;

public class LoginAdapter extends FragmentPagerAdapter {
    private final String[] tab_login_names;

    public LoginAdapter(FragmentManager fm) {
        super(fm);
        tab_login_names = UiUtil.getStringArray(R.array.tab_login_names);
    }

    @Override
    public Fragment getItem(int position) {
        return LoginFragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        return tab_login_names.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_login_names[position];
    }

}
