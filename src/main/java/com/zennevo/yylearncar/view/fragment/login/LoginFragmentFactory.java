package com.zennevo.yylearncar.view.fragment.login;

import android.support.v4.app.Fragment;

public class LoginFragmentFactory {

    /**
     * The login pages, in the order of R.array.tab_login_names: 0 password, 1 text-message code.
     * Each LoginActivity gets pages of its own; nothing else holds them.
     */
    public static Fragment getFragment(int position) {
        switch (position) {
            case 0:
                return new PasswordFragment();
            case 1:
                return new PhoneFragment();
        }
        return null;
    }
}
