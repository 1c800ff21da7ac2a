package com.zennevo.yylearncar.view.fragment.login;

import android.support.v4.app.Fragment;

import java.util.HashMap;

public class LoginFragmentFactory {
    /** One fragment per tab position, in the order of R.array.tab_login_names: 0 password, 1 text-message code. */
    private static HashMap<Integer, Fragment> savedFragment = new HashMap<>();

    public static Fragment getFragment(int position) {
        Fragment fragment = savedFragment.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new PasswordFragment();
                    break;
                case 1:
                    fragment = new PhoneFragment();
                    break;
            }
            savedFragment.put(position, fragment);
        }
        return fragment;
    }
}
