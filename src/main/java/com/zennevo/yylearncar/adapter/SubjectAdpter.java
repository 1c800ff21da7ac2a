/*
 * A fixed four pages, each fragment taken from SubjectFragmentFactory by its position.
 */
package com.zennevo.yylearncar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennevo.yylearncar.view.fragment.exercise.SubjectFragmentFactory;

/**
 * ExerciseFragment's four subject pages, in tab order: subject one, two, three, four.
 */
public class SubjectAdpter extends FragmentPagerAdapter {

    public SubjectAdpter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return SubjectFragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        // Only positions 0 to 3 are ever passed to the factory.
        return 4;
    }
}
