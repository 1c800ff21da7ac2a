/*
 * Runs MainActivity's home tabs (sign-up, diary and mine) against StubServer data, waits for
 * asynchronous loads with AppFlow.waitUntil, then checks lists, banners, dialogs and the intents
 * that taps start. Several tests edit StubServer's data and then call pull, so the views must
 * follow the changed answers and the spinner must stop. The sign-up test sets its position through
 * the amap.location system property, which noLocation clears after every test. started consumes
 * one intent from the queue and checks its class, so each tap is followed by exactly one check, in
 * order.
 */
package com.zennevo.yylearncar.view.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevo.stubserver.StubServer;
import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;
import com.zennevo.yylearncar.view.activity.AllMealActivity;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.apply.ApplyDetailActivity;
import com.zennevo.yylearncar.view.activity.apply.MoreNetDotActivity;
import com.zennevo.yylearncar.view.activity.apply.NetDotDeatilActivity;
import com.zennevo.yylearncar.view.activity.mine.YYBannerComboListVCActivity;
import com.zennevo.yylearncar.view.activity.mine.LoginActivity;
import com.zennevo.yylearncar.view.activity.mine.MyCouponActivity;
import com.zennevo.yylearncar.view.activity.mine.MyDataActivity;
import com.zennevo.yylearncar.view.activity.mine.MyOrderActivity;
import com.zennevo.yylearncar.view.activity.mine.MyReferrerActivity;
import com.zennevo.yylearncar.view.activity.mine.MySettingActivity;
import com.zennevo.yylearncar.view.fragment.exercise.SubjectPagesTest;
import com.zennevo.yylearncar.widget.AdDialog;
import com.zennevo.yylearncar.widget.HeadIconDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * System properties live for the whole JVM; without this, a later test would still see the
     * position set in the sign-up test.
     */
    @After
    public void noLocation() {
        System.clearProperty("amap.location");
    }

    /**
     * Returns null while row i is not bound, so waitUntil conditions such as
     * "C1夜间班".equals(row(...)) stay false instead of throwing.
     */
    private static String row(RecyclerView rv, int i) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tv_drive_item)).getText().toString();
    }

    /**
     * Builds the row through the adapter with no convertView, so it can be read before or without
     * a layout pass.
     */
    private static String branch(ListView lv, int i, int id) {
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    /** A pull on a SwipeRefreshLayout: the spinner shows and its listener is told. */
    private static void pull(MainActivity main, int page) {
        // page is the fragment index: 0 for sign-up, 2 for diary, 3 for mine. The spinner is
        // turned on first, as a real pull would do, so later checks of spinning can prove the
        // fragment turned it off. The fragment must implement OnRefreshListener or the cast fails.
        SwipeRefreshLayout s = (SwipeRefreshLayout) HomeFragmentFactory.getFragment(page).getView().findViewById(R.id.srv_refresh);
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) HomeFragmentFactory.getFragment(page)).onRefresh();
    }

    /**
     * True while the refresh spinner of the fragment at page still shows.
     */
    private static boolean spinning(int page) {
        return ((SwipeRefreshLayout) HomeFragmentFactory.getFragment(page).getView().findViewById(R.id.srv_refresh)).isRefreshing();
    }

    /**
     * Fails with a NullPointerException if no activity was started.
     */
    private static Intent started(MainActivity main, Class<?> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Packages, banner and the branches nearest the AMap position; each opens its screen; a pull reloads. */
    @Test
    public void signUpTabLoadsPackagesBannerAndNearBranchesAndOpensThem() {
        // The property holds latitude first, while the branch's position extra checked below has
        // longitude first.
        System.setProperty("amap.location", "34.2295,108.8855"); // beside 高新报名点
        MainActivity main = AppFlow.launch();
        RecyclerView meals = (RecyclerView) main.findViewById(R.id.rv_set_meal);
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewpager);
        ListView branches = (ListView) main.findViewById(R.id.lv_network);
        // Packages, banner, branches and the popup load separately; all must be present, with the
        // nearest branch first, before counts are read.
        AppFlow.waitUntil("sign-up tab", () -> meals.getAdapter() != null && banner.getAdapter() != null
                && branches.getAdapter() != null && branch(branches, 0, R.id.tv_network_location).equals("高新报名点")
                && ShadowDialog.getLatestDialog() instanceof AdDialog);
        assertEquals(2, meals.getAdapter().getItemCount());
        assertEquals("C1手动挡普通班", row(meals, 0));
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(3, branches.getAdapter().getCount());
        // Only the unit suffix is checked, so the exact distance value may change.
        assertTrue(branch(branches, 0, R.id.tv_distance).endsWith("m"));

        meals.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started(main, ApplyDetailActivity.class);
        assertEquals("C1手动挡普通班", ((LearnCarSetMealEntity.DataBean) detail.getSerializableExtra("learnCarSetMealDataList")).title);
        // The package row and the diary list both send mark "1" with the package.
        assertEquals("1", detail.getStringExtra("mark"));
        main.findViewById(R.id.taoCanMore).performClick();
        started(main, AllMealActivity.class);
        main.findViewById(R.id.tv_more_net_dot).performClick();
        assertEquals(2, ((List<?>) started(main, MoreNetDotActivity.class).getSerializableExtra("learnCarSetMealDataList")).size());
        // The shadow's performItemClick runs the list's item click listener for row 0.
        shadowOf(branches).performItemClick(0);
        Intent dot = started(main, NetDotDeatilActivity.class);
        assertEquals("3", dot.getStringExtra("id"));
        assertEquals("高新报名点", dot.getStringExtra("latnames"));
        // Longitude comes first in this extra.
        assertEquals("108.8850,34.2290", dot.getStringExtra("position"));

        // The banner's children 0 and 1 are its two pages; the first opens a package list and the
        // second a web page.
        banner.getChildAt(0).performClick(); // 暑期学车特惠: a package list of the banner's sid
        Intent combo = started(main, YYBannerComboListVCActivity.class);
        assertEquals("暑期学车特惠", combo.getStringExtra("title"));
        assertEquals("1", combo.getStringExtra("sid"));
        banner.getChildAt(1).performClick(); // 学车流程: a web page
        Intent web = started(main, WebActivity.class);
        assertEquals("学车流程", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("Api/News/getNews/id/36"));

        // The first package is renamed so the reload can be told apart from the list already
        // shown; the wait also requires the spinner to stop.
        StubServer.data().getAsJsonArray("packages").get(0).getAsJsonObject().addProperty("title", "C1夜间班");
        pull(main, 0);
        AppFlow.waitUntil("reload", () -> "C1夜间班".equals(row(meals, 0)) && !spinning(0));
    }

    /** The activity popup's close mark and image both close it; the location badge says where the school works. */
    @Test
    public void adPopupClosesAndLocationBadgeExplains() {
        MainActivity main = AppFlow.launch();
        AppFlow.waitUntil("popup", () -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Both controls are checked: dia_iv closes it, then it is shown again so mm can be tried,
        // which also shows a toast.
        ad.findViewById(R.id.dia_iv).performClick();
        assertFalse(ad.isShowing());
        ad.show();
        ad.findViewById(R.id.mm).performClick();
        assertFalse(ad.isShowing());
        assertTrue(ShadowToast.showedToast("图片保存成功！"));
        // The location badge opens nothing; it only shows a toast.
        main.findViewById(R.id.tv_location).performClick();
        assertTrue(ShadowToast.showedToast("目前只支持西安地区,其他地区敬请期待"));
    }

    /**
     * Compares drawables by the resource id they were created from, which Robolectric's drawable
     * shadow records.
     */
    private static int shown(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * The seven step rows in order; for status 3 the first three (indexes 0 to 2) are ticked.
     */
    private static final int[] STEPS = {R.id.iitv_status1, R.id.iitv_status2, R.id.iitv_status3, R.id.iitv_status4,
            R.id.iitv_status5, R.id.iitv_status6, R.id.iitv_status7};

    /** Logged out: the package list, whose rows open the package detail; the student (status 3): steps 1-3 of 7 ticked. */
    @Test
    public void diaryTabShowsPackagesOrTheStudentsSteps() {
        MainActivity main = AppFlow.launch();
        main.findViewById(R.id.ll_diary).performClick();
        ListView list = (ListView) main.findViewById(R.id.lv_driving);
        AppFlow.waitUntil("packages", () -> list.getAdapter() != null);
        // While logged out the package panel shows and the steps panel is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_setmeal).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_status).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        // The row's picture is the package's own (Glide's request for it).
        assertEquals("http://api.app.example/Uploads/cate/c2_vip.png",
                SubjectPagesTest.field(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_img).getTag(), "model"));
        shadowOf(list).performItemClick(1);
        Intent detail = started(main, ApplyDetailActivity.class);
        assertEquals("C2自动挡VIP班", ((LearnCarSetMealEntity.DataBean) detail.getSerializableExtra("learnCarSetMealDataList")).title);
        assertEquals("1", detail.getStringExtra("mark"));

        // After login the diary tab must swap the package panel for the steps.
        AppFlow.login(main);
        View steps = main.findViewById(R.id.ll_status);
        AppFlow.waitUntil("steps", () -> steps.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_setmeal).getVisibility());
        for (int i = 0; i < STEPS.length; i++) {
            View step = steps.findViewById(STEPS[i]);
            // For status 3, i = 0, 1, 2 show a tick and a solid dot, and i = 3 to 6 hide the tick
            // and show a hollow dot.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, step.findViewById(R.id.iv_duihao).getVisibility());
            assertEquals(i < 3 ? R.drawable.dot_solid : R.drawable.dot, shown((ImageView) step.findViewById(R.id.iv_dot)));
        }
    }

    /** A student the server has no progress for sees the package list on the next pull. */
    @Test
    public void diaryTabFallsBackToPackagesWithoutProgress() {
        MainActivity main = AppFlow.launch();
        AppFlow.login(main);
        AppFlow.waitUntil("steps", () -> main.findViewById(R.id.ll_status).getVisibility() == View.VISIBLE);
        // An empty driverstatus must send the tab back to packages on the next pull.
        StubServer.data().getAsJsonArray("students").get(0).getAsJsonObject().addProperty("driverstatus", "");
        pull(main, 2);
        AppFlow.waitUntil("packages", () -> main.findViewById(R.id.ll_setmeal).getVisibility() == View.VISIBLE && !spinning(2));
        assertEquals(View.GONE, main.findViewById(R.id.ll_status).getVisibility());

        // A status outside the seven steps (not yet enrolled) loads the packages afresh too.
        StubServer.data().getAsJsonArray("students").get(0).getAsJsonObject().addProperty("driverstatus", "0");
        // Renaming the first package lets the wait prove that the packages were requested afresh,
        // not just shown again.
        StubServer.data().getAsJsonArray("packages").get(0).getAsJsonObject().addProperty("title", "C1夜间班");
        ListView list = (ListView) main.findViewById(R.id.lv_driving);
        pull(main, 2);
        AppFlow.waitUntil("new packages", () -> "C1夜间班".equals(((LearnCarSetMealEntity.DataBean) list.getAdapter().getItem(0)).title) && !spinning(2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_setmeal).getVisibility());

        // Leaving the screen while the steps load: the answer comes when the screen is gone.
        StubServer.data().getAsJsonArray("students").get(0).getAsJsonObject().addProperty("driverstatus", "3");
        // driverstatus is 3 again, so a late answer would be for the steps panel of a screen that
        // has been finished and ended.
        AppFlow.answerLate(() -> {
            pull(main, 2);
            main.finish();
            AppFlow.end(main);
        });
    }

    /** Logged out every account row asks for a login; logged in the header names the student and the rows open their screens. */
    @Test
    public void mineTabHeaderAndRowsFollowTheLogin() {
        // While logged out every row in rows, including the head picture, must open LoginActivity.
        MainActivity main = AppFlow.launch();
        main.findViewById(R.id.ll_mine).performClick();
        AppFlow.idle();
        TextView name = (TextView) main.findViewById(R.id.tv_login);
        ImageView head = (ImageView) main.findViewById(R.id.iv_head);
        assertEquals("登录/注册", name.getText().toString());
        assertEquals(R.drawable.img_weidenglu, shown(head));
        int[] rows = {R.id.iv_head, R.id.iltv_order, R.id.iltv_coupon, R.id.iltv_referrer, R.id.iltv_person};
        for (int id : rows) {
            main.findViewById(id).performClick();
            started(main, LoginActivity.class);
        }
        // The agreement and settings rows open their screens whether or not anyone is logged in.
        main.findViewById(R.id.iltv_deal).performClick();
        Intent deal = started(main, WebActivity.class);
        assertEquals("学车协议", deal.getStringExtra("title"));
        assertTrue(deal.getStringExtra("url").endsWith("/Api/News/getNews/id/89"));
        main.findViewById(R.id.iltv_setting).performClick();
        started(main, MySettingActivity.class);

        AppFlow.login(main);
        // A pull on the mine tab reloads the header after login.
        pull(main, 3);
        AppFlow.idle();
        assertEquals("张同学", name.getText().toString());
        assertEquals(R.drawable.img_weidenglu, shown(head)); // the student has no head picture
        // Paired by index with the first four entries of rows; the fifth row, iltv_person, opens a
        // dialog instead and is checked below.
        Class<?>[] screens = {MyDataActivity.class, MyOrderActivity.class, MyCouponActivity.class, MyReferrerActivity.class};
        for (int i = 0; i < screens.length; i++) {
            main.findViewById(rows[i]).performClick();
            started(main, screens[i]);
        }
        // The person's data may arrive after the first click, so the click is repeated on each
        // poll until the dialog appears.
        AppFlow.waitUntil("person in charge", () -> {
            main.findViewById(R.id.iltv_person).performClick();
            return ShadowDialog.getLatestDialog() instanceof HeadIconDialog;
        });
        HeadIconDialog person = (HeadIconDialog) ShadowDialog.getLatestDialog();
        assertEquals("我的学车负责人:王教练", person.tvCamera.getText().toString());
        assertEquals("13900139000", person.tvPhoto.getText().toString());
        person.tvPhoto.performClick();
        // The phone number's click starts a dial intent with a tel: uri.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900139000", dial.getDataString());
    }

    /** Without a person in charge the row shows the server's message. */
    @Test
    public void mineTabPersonInChargeMissing() {
        MainActivity main = AppFlow.launch();
        AppFlow.login(main);
        // An empty rname makes the person row show the server's message instead of the dialog.
        StubServer.data().getAsJsonArray("students").get(0).getAsJsonObject().addProperty("rname", "");
        pull(main, 3);
        AppFlow.waitUntil("answer", () -> {
            main.findViewById(R.id.iltv_person).performClick();
            return ShadowToast.showedToast("该学员没有负责人");
        });
        // The toast alone is shown; no person dialog appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof HeadIconDialog);
    }
}
