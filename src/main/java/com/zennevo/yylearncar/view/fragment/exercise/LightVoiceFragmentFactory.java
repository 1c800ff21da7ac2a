/*
 * Caches tab fragments in a static map, so each position returns the same instance for the rest of
 * the process, even to a later activity.
 */
package com.zennevo.yylearncar.view.fragment.exercise;

import android.support.v4.app.Fragment;

import java.util.HashMap;

public class LightVoiceFragmentFactory {
    /** One fragment per tab position: 0 the lights, 1 the voices. */
    private static HashMap<Integer, Fragment> savedFragment = new HashMap<>();

    public static Fragment getFragment(int position) {
        Fragment fragment = savedFragment.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new LightFrament();
                    break;
                case 1:
                    fragment = new VoiceFrament();
                    break;
            }
            // Any position other than 0 or 1 stores null. Null reads back as absent, so that
            // position goes through the switch again on every call.
            savedFragment.put(position, fragment);
        }
        return fragment;
    }
}
