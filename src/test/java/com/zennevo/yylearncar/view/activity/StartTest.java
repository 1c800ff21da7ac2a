/*
 * Robolectric tests of app start-up, where AppFlow.launch returns a running MainActivity. The
 * first test checks that the exam bank file exists in the files directory, that the sign-up tab
 * lists packages, and that each bottom tab drives the home pager, the title and its fragment. The
 * second test starts the guide after a launch has written the bank, and checks that the bank file
 * is left untouched and that only the last guide page moves on to MainActivity.
 */
package com.zennevo.yylearncar.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.fragment.home.ApplyFragment;
import com.zennevo.yylearncar.view.fragment.home.ExerciseFragment;
import com.zennevo.yylearncar.view.fragment.home.HomeFragmentFactory;
import com.zennevo.yylearncar.view.fragment.home.MineFragment;
import com.zennevo.yylearncar.view.fragment.home.MyDrivingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherInstallsTheBankAndOpensMainWhoseTabsSwitchPages() {
        MainActivity main = AppFlow.launch();
        assertTrue(new File(main.getFilesDir(), "examAll.db").exists());
        // the sign-up page shows a row for each package the server returns
        RecyclerView meals = (RecyclerView) main.findViewById(R.id.rv_set_meal);
        // The adapter appears only once the package request has answered, and idle then lets the
        // list lay out its rows, so the child count is read only after both steps.
        AppFlow.waitUntil("packages", () -> meals.getAdapter() != null);
        AppFlow.idle();
        assertEquals(2, meals.getChildCount());

        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_home);
        TextView title = (TextView) main.findViewById(R.id.tv_center);
        int[] tabs = {R.id.ll_apply, R.id.ll_exercise, R.id.ll_diary, R.id.ll_mine};
        int[] titles = {R.string.app_name, R.string.exercise, R.string.diary, R.string.mine};
        Class<?>[] pages = {ApplyFragment.class, ExerciseFragment.class, MyDrivingFragment.class, MineFragment.class};
        // Walking from the last tab to the first means each click moves the pager away from the
        // page that the previous click selected.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            AppFlow.idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
            assertEquals(main.getString(titles[i]), title.getText().toString());
            // The factory is asked for the same index the pager now shows, so that page must be of
            // its listed class and already resumed.
            assertTrue(pages[i].isInstance(HomeFragmentFactory.getFragment(i)));
            assertTrue(HomeFragmentFactory.getFragment(i).isResumed());
        }
    }

    /** Three guide pages, the start button on the last only; the launcher leaves, and a later start keeps the installed bank. */
    @Test
    public void guideStartsFromItsLastPageAndALaterStartKeepsTheBank() {
        MainActivity main = AppFlow.launch();
        File bank = new File(main.getFilesDir(), "examAll.db");
        // Stamping a known modification time lets the next assertion tell whether starting the
        // guide rewrote the bank.
        assertTrue(bank.setLastModified(1000000L));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(1000000L, bank.lastModified());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // The start button is not yet among the pager's views; it appears only after moving to
        // index 2, the last of the three pages.
        assertNull(pager.findViewById(R.id.tv_start));
        pager.setCurrentItem(2, false);
        AppFlow.idle();
        pager.findViewById(R.id.tv_start).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
