/*
 * Tests of the package detail screen, plus helpers that other apply tests reuse. tapPackage taps a
 * row once its list has loaded, detail waits until the opened screen's apply button is enabled,
 * and apply taps that button and returns the intent the sign-up check starts. The first test
 * follows a logged-in user through choosing a place and reaching the confirm-order form. The
 * second test reaches a package with no places from the all-packages screen, then edits the signup
 * entry in StubServer data to see a refusal and a detour through login.
 */
package com.zennevo.yylearncar.view.activity.apply;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevo.stubserver.StubServer;
import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.AllMealActivity;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.activity.mine.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zennevo.yylearncar.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyDetailActivityTest {

    /** Taps row {@code pos} of a package list once it has loaded. */
    public static void tapPackage(RecyclerView list, int pos) {
        AppFlow.waitUntil("packages", () -> list.getAdapter() != null);
        list.scrollToPosition(pos);
        // A RecyclerView binds rows only during layout, so after scrolling it is laid out on a 480
        // by 4000 frame; this makes the holder for pos exist before it is looked up, and without
        // the layout the lookup can return null.
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /** The package detail that {@code from} opened, once its places have loaded. */
    public static ApplyDetailActivity detail(Activity from) {
        ApplyDetailActivity detail = AppFlow.next(from, ApplyDetailActivity.class);
        // The apply button becoming enabled is the sign that the detail request has answered.
        AppFlow.waitUntil("package detail", () -> detail.findViewById(R.id.btn_apply).isEnabled());
        return detail;
    }

    /** Taps "apply" and waits for the sign-up check's answer to open a screen. */
    static Intent apply(ApplyDetailActivity detail) {
        detail.findViewById(R.id.btn_apply).performClick();
        // Peeking leaves the started intent in the queue, so a later AppFlow.next can still open
        // the screen it names.
        AppFlow.waitUntil("sign-up check", () -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).peekNextStartedActivity();
    }

    @Test
    public void detailShowsCostServiceAndPlacesAndAppliesWithTheChosenPlace() {
        MainActivity main = AppFlow.launch();
        AppFlow.login(main);
        main.findViewById(R.id.ll_apply).performClick();
        tapPackage((RecyclerView) main.findViewById(R.id.rv_set_meal), 0);
        ApplyDetailActivity detail = detail(main);

        assertEquals("C1手动挡普通班", text(detail, R.id.tv_center));
        assertTrue(text(detail, R.id.tv_deatil_cost).contains("报名费、培训费、考试费全包"));
        assertTrue(text(detail, R.id.tv_deatil_service).contains("专属教练一对一教学"));
        ListView places = (ListView) detail.findViewById(R.id.lv_learn_car_dot);
        assertEquals(2, places.getAdapter().getCount());
        TextView second = (TextView) places.getAdapter().getView(1, null, places).findViewById(R.id.tv_drive_item);
        assertEquals("灞桥训练场", second.getText().toString());
        // Choosing row 1, the second place, is what makes the order carry placeid 2 and the form
        // show that place's name.
        places.performItemClick(second, 1, 1);

        Intent order = apply(detail);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // Both ids travel as string extras: the second place gives placeid 2, and the first
        // package gives cateid 1.
        assertEquals("2", order.getStringExtra("placeid"));
        assertEquals("1", order.getStringExtra("cateid"));
        ConfirmOrderActivity form = AppFlow.next(detail, ConfirmOrderActivity.class);
        assertEquals("C1手动挡普通班", text(form, R.id.tv_name));
        assertEquals("灞桥训练场", text(form, R.id.tv_net_dot));
        assertEquals("3600元", text(form, R.id.tv_pay_money));

        // A pull to refresh chooses the first place again, and apply books the place shown.
        ListAdapter before = places.getAdapter();
        // A refresh replaces the places adapter, so the wait compares against the adapter kept
        // from before. After the refresh, apply books the first place again.
        detail.onRefresh();
        AppFlow.waitUntil("refresh", () -> places.getAdapter() != before);
        apply(detail);
        assertEquals("长安训练场", text(AppFlow.next(detail, ConfirmOrderActivity.class), R.id.tv_net_dot));
    }

    @Test
    public void applyIsRefusedWhileSignUpIsClosedAsksForLoginAndGoesWithoutPlaceWhereThereAreNone() {
        MainActivity main = AppFlow.launch();
        main.findViewById(R.id.taoCanMore).performClick();
        AllMealActivity all = AppFlow.next(main, AllMealActivity.class);
        tapPackage((RecyclerView) all.findViewById(R.id.rv_set_meal), 2);
        ApplyDetailActivity detail = detail(all);
        assertEquals("C1周末班", text(detail, R.id.tv_center));
        // This package has no places, so the place chooser stays hidden and the later order
        // carries placeid 0 with no netWork extra.
        assertEquals(View.GONE, detail.findViewById(R.id.xuanzelianchedian).getVisibility());

        // Setting mark to 2 in the signup entry makes the check refuse with a toast and start
        // nothing; mark 1 below lets the check pass.
        StubServer.data().getAsJsonObject("signup").addProperty("mark", "2");
        detail.findViewById(R.id.btn_apply).performClick();
        AppFlow.waitUntil("closed", () -> "报名暂停，开放时间请留意通知".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).peekNextStartedActivity());

        StubServer.data().getAsJsonObject("signup").addProperty("mark", "1");
        // This test never logged in, so the check first sends the user to LoginActivity. Once
        // login finishes, the same detail screen applies straight to the form.
        assertEquals(LoginActivity.class.getName(), apply(detail).getComponent().getClassName());
        LoginActivity login = AppFlow.next(detail, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(AppFlow.STUDENT_TEL);
        ((EditText) login.findViewById(R.id.et_password)).setText(AppFlow.STUDENT_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        AppFlow.waitUntil("login", login::isFinishing);

        Intent order = apply(detail);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("0", order.getStringExtra("placeid"));
        assertNull(order.getStringExtra("netWork"));
    }
}
