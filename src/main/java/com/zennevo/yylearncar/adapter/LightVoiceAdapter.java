/*
 * Supplies the tab fragments for the light and voice exercise pager. Tab titles come from a string
 * array resource, and fragments come from LightVoiceFragmentFactory by position. The length of the
 * title array sets the tab count, so the factory has to handle every index in it.
 */
package com.zennevo.yylearncar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.fragment.exercise.LightVoiceFragmentFactory;

public class LightVoiceAdapter extends FragmentPagerAdapter {
    private final String[] tab_ligh_voice_names;
    public LightVoiceAdapter(FragmentManager fm) {
        super(fm);
        tab_ligh_voice_names = UiUtil.getStringArray(R.array.tab_ligh_voice_names);
    }

    @Override
    public Fragment getItem(int position) {
        return LightVoiceFragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        return tab_ligh_voice_names.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_ligh_voice_names[position];
    }

    @Override
    public int getItemPosition(Object o) {
        // POSITION_NONE marks every current page as changed, so notifyDataSetChanged drops each
        // page and instantiates it again instead of keeping it in place.
        return POSITION_NONE;
    }

}
