/*
 * Tests MapActivity2 reached from the branch list and from a branch's detail. Each test sets the
 * "amap.location" system property before launch, and that value becomes the user's position; the
 * property is cleared after each test. The tests read markers and the camera through the MapView's
 * AMap and tap the info-window bubble through tapBubble. They check the toast shown when no map
 * app is installed, and the navigation intent when the AMap package is present.
 */
package com.zennevo.yylearncar.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.module.entity.NetWorkEntity;
import com.zennevo.yylearncar.view.activity.apply.MoreNetDotActivity;
import com.zennevo.yylearncar.view.activity.apply.NetDotDeatilActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivity2Test {

    @After
    public void noLocation() {
        // Clears the location so a later test does not inherit this one's position.
        System.clearProperty("amap.location");
    }

    private static MainActivity start() {
        // The "latitude,longitude" pair later appears as the user's marker, for example latitude
        // 34.2295.
        System.setProperty("amap.location", "34.2295,108.8855");
        MainActivity main = AppFlow.launch();
        // Waiting for the package list makes sure the start-up requests have been answered before
        // the test navigates.
        AppFlow.waitUntil("packages", () -> ((RecyclerView) main.findViewById(R.id.rv_set_meal)).getAdapter() != null);
        return main;
    }

    private static AMap map(MapActivity2 screen) {
        return ((MapView) screen.findViewById(R.id.map)).getMap();
    }

    /** Taps the marker's icon on the map, then its bubble (the map's info window, shown inside the MapView). */
    private static void tapBubble(MapActivity2 screen, Marker marker) {
        MapView view = (MapView) screen.findViewById(R.id.map);
        ArrayList<View> icons = new ArrayList<>();
        // Marker icons are found by content description, which holds the marker's title. The first
        // match is tapped.
        view.findViewsWithText(icons, marker.getTitle(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icons.get(0).performClick();
        assertEquals(marker.getTitle(), ((TextView) view.findViewById(R.id.inforwindow_text)).getText().toString());
        // The bubble is the MapView's last child once the info window is showing.
        view.getChildAt(view.getChildCount() - 1).performClick();
    }

    /** The title bar's map icon: every branch as a marker; a bubble's navigation needs a map app. */
    @Test
    public void mapShowsAllBranchesAndTheBubbleAsksForAMapApp() {
        MainActivity main = start();
        main.findViewById(R.id.tv_more_net_dot).performClick();
        MoreNetDotActivity more = AppFlow.next(main, MoreNetDotActivity.class);
        more.findViewById(R.id.iv_map_icon).performClick();
        MapActivity2 screen = AppFlow.next(more, MapActivity2.class);
        AppFlow.waitUntil("markers", () -> map(screen).getMapScreenMarkers().size() == 3);
        // A TreeSet sorts the titles, so the comparison does not depend on the order of the
        // markers.
        Set<String> titles = new TreeSet<>();
        for (Marker m : map(screen).getMapScreenMarkers()) titles.add(m.getTitle());
        assertEquals("[小寨报名点, 钟楼报名点, 高新报名点]", titles.toString());

        tapBubble(screen, map(screen).getMapScreenMarkers().get(0));
        // No map app is installed, so the bubble only shows this toast.
        assertTrue(ShadowToast.showedToast("您还没有安装百度地图或者高德地图"));
    }

    /** From a branch's detail: that branch alone, then the user's own position, the camera on the branch. */
    @Test
    public void branchDetailMapShowsThatBranchAndTheUser() {
        MainActivity main = start();
        ListView branches = (ListView) main.findViewById(R.id.lv_network);
        // the tab asks once before the location fix and once after it: wait for the list by distance
        AppFlow.waitUntil("branches by distance", () -> branches.getAdapter() != null && branches.getAdapter().getCount() == 3
                && "小寨报名点".equals(((NetWorkEntity.DataBean) branches.getAdapter().getItem(1)).latnames));
        // Index 1 is the branch that the distance-sorted list places second once the location is
        // known.
        shadowOf(branches).performItemClick(1);
        NetDotDeatilActivity detail = AppFlow.next(main, NetDotDeatilActivity.class);
        detail.findViewById(R.id.add_net_dot).performClick();
        MapActivity2 screen = AppFlow.next(detail, MapActivity2.class);
        List<Marker> marks = map(screen).getMapScreenMarkers();
        // The branch's own marker comes first, then the user's untitled marker at the property's
        // position.
        assertEquals(2, marks.size());
        assertEquals("小寨报名点", marks.get(0).getTitle());
        assertEquals(34.2237, marks.get(0).getPosition().latitude, 1e-9);
        assertEquals(108.9468, marks.get(0).getPosition().longitude, 1e-9);
        assertNull(marks.get(1).getTitle());
        assertEquals(34.2295, marks.get(1).getPosition().latitude, 1e-9);
        assertEquals(34.2237, map(screen).getCameraPosition().target.latitude, 1e-9);
        // The camera is centred on the branch, not on the user, at zoom 16.
        assertEquals(16, map(screen).getCameraPosition().zoom, 0);
    }

    /** With the AMap app installed the bubble offers it alone, and it is handed the spot to navigate to. */
    @Test
    public void installedMapAppIsOfferedAndHandedTheSpot() {
        MainActivity main = start();
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Installing only the AMap package means the choice popup should offer that app alone,
        // with the Baidu entry hidden.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        main.findViewById(R.id.tv_more_net_dot).performClick();
        MoreNetDotActivity more = AppFlow.next(main, MoreNetDotActivity.class);
        more.findViewById(R.id.iv_map_icon).performClick();
        MapActivity2 screen = AppFlow.next(more, MapActivity2.class);
        AppFlow.waitUntil("markers", () -> map(screen).getMapScreenMarkers().size() == 3);

        tapBubble(screen, map(screen).getMapScreenMarkers().get(0));
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choice.isShowing());
        assertEquals(View.GONE, choice.getContentView().findViewById(R.id.map_baidu).getVisibility());
        choice.getContentView().findViewById(R.id.map_gaode).performClick();
        Intent nav = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        // The data must be the user's position followed by ?q= and the destination name. The
        // pattern allows any further digits after 34.2 and 108.8. The data string is the failure
        // message.
        assertTrue(nav.getDataString(), nav.getData().getSchemeSpecificPart().matches("34\\.2\\d*,108\\.8\\d*\\?q=示例学车中心"));
    }
}
