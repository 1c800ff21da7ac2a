/*
 * Hands out one fragment per subject position 0 to 3 and caches each in a static map, so repeat
 * calls return the same instance. Any other position leaves fragment null, and that null is stored
 * and returned.
 */
package com.zennevo.yylearncar.view.fragment.exercise;

import android.support.v4.app.Fragment;

import java.util.HashMap;

public class SubjectFragmentFactory {
    /**
     * Static, so the cache is shared by all callers and survives for as long as the class stays
     * loaded.
     */
    private static HashMap<Integer,Fragment> savedFragment = new HashMap<>();

    public static Fragment getFragment(int position) {

        //为之前存的值取出相应的fragment
        Fragment fragment = savedFragment.get(position);

        // First call with 2 creates a SubjectThreeFragment and caches it; later calls with 2
        // return that same object.
        if(fragment == null) {
            switch (position) {
                //替换成相应的Fragment
                case 0:
                    fragment = new SubjectOneFragment();
                    break;
                case 1:
                    fragment = new SubjectTwoFragment();
                    break;
                case 2:
                    fragment = new SubjectThreeFragment();
                    break;
                case 3:
                    fragment = new SubjectFourFragment();
                    break;
            }
            //保存创建的fragment
            savedFragment.put(position, fragment);
        }
        return fragment;
    }
}
