/*
 * Creates the four home-screen fragments on demand, keyed by tab index, and caches each one in a
 * static map. Every later call with the same index returns the same instance for as long as the
 * class stays loaded.
 */
package com.zennevo.yylearncar.view.fragment.home;

import android.support.v4.app.Fragment;

import java.util.HashMap;

/**
* <p>描述：有关主页面的Fragment</p>
*/
public class HomeFragmentFactory {

    /** 将页面Fragment保存到集合中 */
    private static HashMap<Integer,Fragment> savedFragment = new HashMap<>();

    public static Fragment getFragment(int i) {
        Fragment fragment = savedFragment.get(i);
        // An index other than 0 to 3 matches no case, so null is stored and returned. Because the
        // cached value is null, the next call for that index runs the switch again.
        if (fragment == null) {
            switch (i){
                case 0:
                    fragment = new ApplyFragment();//保存申请界面
                    break;
                case 1:
                    fragment = new ExerciseFragment();//保存练车界面
                    break;
                case 2:
                    fragment = new MyDrivingFragment();//保存我是学车界面
                    break;
                case 3:
                    fragment = new MineFragment();//保存我的界面
                    break;
            }
            savedFragment.put(i, fragment);
        }
        return fragment;
    }
}
