/*
 * Tests the branch list and a branch's detail screen with a fixed location set through the
 * amap.location system property, which the After method clears. The list is opened from the main
 * screen once packages have loaded, and is checked for nearest-first order, with 0m for the first
 * branch. The test then checks the branch's pictures and their auto-advance, the dial and map
 * intents, the offered packages with their apply intent, and the photo viewer opened from a
 * picture.
 */
package com.zennevo.yylearncar.view.activity.apply;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.activity.MapActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.zennevo.yylearncar.AppFlow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetDotDeatilActivityTest {

    @After
    public void noLocation() {
        System.clearProperty("amap.location");
    }

    private static String rowText(ListView list, int pos, int id) {
        // Each call builds a fresh row view from the adapter rather than reading the list's
        // children, so a row can be checked whether or not it has been laid out.
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void branchesNearestFirstAndABranchShowsPicturesPhoneAddressPackagesAndMap() {
        // The property holds latitude first, then longitude.
        System.setProperty("amap.location", "34.2237,108.9468");
        MainActivity main = AppFlow.launch();
        RecyclerView packages = (RecyclerView) main.findViewById(R.id.rv_set_meal);
        AppFlow.waitUntil("packages", () -> packages.getAdapter() != null);
        main.findViewById(R.id.tv_more_net_dot).performClick();
        MoreNetDotActivity all = AppFlow.next(main, MoreNetDotActivity.class);
        ListView branches = (ListView) all.findViewById(R.id.lv_more_net_dot);
        AppFlow.waitUntil("branches", () -> branches.getAdapter() != null);
        String[] names = {"小寨报名点", "钟楼报名点", "高新报名点"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], rowText(branches, i, R.id.tv_net_dot));
        }
        assertEquals("0m", rowText(branches, 0, R.id.net_dot_add));
        branches.performItemClick(null, 0, 0);

        NetDotDeatilActivity branch = AppFlow.next(all, NetDotDeatilActivity.class);
        ViewPager pictures = (ViewPager) branch.findViewById(R.id.vp_net_dot_detail);
        AppFlow.waitUntil("branch", () -> pictures.getAdapter() != null);
        assertEquals("小寨报名点", text(branch, R.id.tv_center));
        assertEquals("02985550101", text(branch, R.id.tv_tel));
        assertEquals("西安市雁塔区小寨东路12号", text(branch, R.id.tv_address));
        assertEquals(2, pictures.getAdapter().getCount());
        // Letting the main looper run for two seconds moves the picture pager from page 0 to page
        // 1.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, pictures.getCurrentItem());

        branch.findViewById(R.id.caltel).performClick();
        Intent dial = shadowOf(branch).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02985550101", dial.getDataString());
        branch.findViewById(R.id.add_net_dot).performClick();
        Intent map = shadowOf(branch).getNextStartedActivity();
        assertEquals(MapActivity2.class.getName(), map.getComponent().getClassName());
        // The map extra puts longitude first, the reverse of the property's order:
        // 34.2237,108.9468 becomes 108.9468,34.2237.
        assertEquals("108.9468,34.2237", map.getStringExtra("positionND"));

        ListView offers = (ListView) branch.findViewById(R.id.lv_set_meal);
        assertEquals(2, offers.getAdapter().getCount());
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.tv_apply).performClick();
        Intent apply = shadowOf(branch).getNextStartedActivity();
        assertEquals(ApplyDetailActivity.class.getName(), apply.getComponent().getClassName());
        // The offer row's apply button passes mark and latnum as string extras.
        assertEquals("2", apply.getStringExtra("mark"));
        assertEquals("1", apply.getStringExtra("latnum"));

        // Tapping the first picture opens a viewer that receives every picture path of the branch,
        // not just the tapped one, and pages through both.
        View picture = pictures.getChildAt(0);
        picture.performClick();
        BigPhotoActivity viewer = AppFlow.next(branch, BigPhotoActivity.class);
        assertArrayEquals(new String[]{"Uploads/branch/xiaozhai_1.jpg", "Uploads/branch/xiaozhai_2.jpg"},
                viewer.getIntent().getStringArrayExtra("urls"));
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
