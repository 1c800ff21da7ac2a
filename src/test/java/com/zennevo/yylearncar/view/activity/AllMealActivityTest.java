/*
 * Walks from the sign-up tab to the package lists. The "more" link opens AllMealActivity with
 * every package. The first banner page opens YYBannerComboListVCActivity with that offer's
 * packages. In both lists, tapping a package opens a detail screen titled with the package name.
 * The lists and titles come from StubServer's data.
 */
package com.zennevo.yylearncar.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.apply.ApplyDetailActivityTest;
import com.zennevo.yylearncar.view.activity.mine.YYBannerComboListVCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zennevo.yylearncar.AppFlow.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AllMealActivityTest {

    @Test
    public void allPackagesAndTheBannersPackagesAreListedAndOpenTheirDetails() {
        MainActivity main = AppFlow.launch();
        // taoCanMore is on the sign-up tab, which AppFlow.launch leaves showing.
        main.findViewById(R.id.taoCanMore).performClick();
        AllMealActivity all = AppFlow.next(main, AllMealActivity.class);
        RecyclerView allList = (RecyclerView) all.findViewById(R.id.rv_set_meal);
        // ApplyDetailActivityTest.tapPackage and detail tap a row and read the detail screen it
        // opened. Here the row is at index 1 of the three packages.
        ApplyDetailActivityTest.tapPackage(allList, 1);
        assertEquals(3, allList.getAdapter().getItemCount());
        assertEquals("C2自动挡VIP班", text(ApplyDetailActivityTest.detail(all), R.id.tv_center));

        ViewPager banner = (ViewPager) main.findViewById(R.id.viewpager);
        // The banner's adapter is set only after the advert response arrives off the main thread.
        // Until then the ViewPager has no page to tap.
        AppFlow.waitUntil("banner", () -> banner.getAdapter() != null);
        banner.getChildAt(0).performClick();
        // The offer screen's title bar shows the banner's title, and its list holds only that
        // offer's packages.
        YYBannerComboListVCActivity offer = AppFlow.next(main, YYBannerComboListVCActivity.class);
        assertEquals("暑期学车特惠", text(offer, R.id.tv_center));
        RecyclerView offerList = (RecyclerView) offer.findViewById(R.id.rv_set_meal);
        ApplyDetailActivityTest.tapPackage(offerList, 0);
        assertEquals(2, offerList.getAdapter().getItemCount());
        assertEquals("C1手动挡普通班", text(ApplyDetailActivityTest.detail(offer), R.id.tv_center));
    }
}
