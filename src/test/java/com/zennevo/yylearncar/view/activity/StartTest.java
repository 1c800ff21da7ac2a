package com.zennevo.yylearncar.view.activity;

import android.support.v4.view.ViewPager;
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
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherInstallsTheBankAndOpensMainWhoseTabsSwitchPages() {
        MainActivity main = AppFlow.launch();
        assertTrue(new File(main.getFilesDir(), "examAll.db").exists());

        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_home);
        TextView title = (TextView) main.findViewById(R.id.tv_center);
        int[] tabs = {R.id.ll_apply, R.id.ll_exercise, R.id.ll_diary, R.id.ll_mine};
        int[] titles = {R.string.app_name, R.string.exercise, R.string.diary, R.string.mine};
        Class<?>[] pages = {ApplyFragment.class, ExerciseFragment.class, MyDrivingFragment.class, MineFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            AppFlow.idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
            assertEquals(main.getString(titles[i]), title.getText().toString());
            assertTrue(pages[i].isInstance(HomeFragmentFactory.getFragment(i)));
            assertTrue(HomeFragmentFactory.getFragment(i).isResumed());
        }
    }
}
