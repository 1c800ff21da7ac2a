/*
 * Takes an order from the confirm form to WXPayEntryActivity and checks what the screen reports
 * after WeChat and Alipay payments. payScreen, dialogMessage and payByWeChat are public static so
 * other tests can reuse them. After two payment attempts the order list must hold one unpaid order
 * carrying the coupon amount.
 */
package com.zennevo.yylearncar.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.module.entity.GetOrderListByAcountEntity;
import com.zennevo.yylearncar.view.activity.apply.ConfirmOrderActivity;
import com.zennevo.yylearncar.view.activity.apply.ConfirmOrderActivityTest;
import com.zennevo.yylearncar.view.activity.mine.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** Fills the order form rightly and opens the pay screen it leads to. */
    public static ActivityController<WXPayEntryActivity> payScreen(ConfirmOrderActivity form) {
        // The form is filled with valid data, so the apply button leads to the pay screen.
        ConfirmOrderActivityTest.fill(form, "张三", "13800138000", "610102199001011234");
        form.findViewById(R.id.btn_go_apply).performClick();
        // The intent the form started is handed to the pay screen; setup runs its create, start
        // and resume.
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(form).getNextStartedActivity()).setup();
    }

    /** The message of the dialog on top, or null when none shows. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog exists, when the latest one is dismissed, or when it has no
        // dialog_message view.
        TextView m = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_message);
        return m == null ? null : m.getText().toString();
    }

    /** Taps "pay" with WeChat chosen and hands WeChat's answer (an intent to this screen) back. */
    public static void payByWeChat(ActivityController<WXPayEntryActivity> pay) {
        pay.get().findViewById(R.id.btn_go_pay).performClick();
        // peek leaves the intent in the queue, so getNextStartedActivity below can still read it.
        AppFlow.waitUntil("WeChat", () -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(pay.get()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // newIntent delivers WeChat's answer as a new intent to the running screen.
        pay.newIntent(answer);
        AppFlow.idle();
    }

    @Test
    public void payScreenCreatesTheOrderOnceAndReportsNotPaidByWeChatAndAlipay() {
        ConfirmOrderActivity form = ConfirmOrderActivityTest.openForm();
        // The coupon is picked before the pay screen opens, so the amount shown already includes
        // it.
        AppFlow.answer(form, ConfirmOrderActivityTest.pickCoupon(form, "JIAN300", "500", "300"));
        ActivityController<WXPayEntryActivity> controller = payScreen(form);
        WXPayEntryActivity pay = controller.get();
        assertEquals("C1手动挡普通班", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
        // The amount shows one decimal place and the unit.
        assertEquals("3300.0 元", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

        payByWeChat(controller);
        assertEquals("订单已经取消", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        // The right button closes the dialog and keeps the pay screen open.
        assertFalse(pay.isFinishing());

        pay.findViewById(R.id.rl_zhifubao).performClick();
        pay.findViewById(R.id.btn_go_pay).performClick();
        AppFlow.waitUntil("Alipay", () -> "订单支付取消".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        // The left button finishes the pay screen and opens the order list.
        assertTrue(pay.isFinishing());
        MyOrderActivity orders = AppFlow.next(pay, MyOrderActivity.class);
        ListView unpaid = (ListView) orders.findViewById(R.id.lv_order);
        AppFlow.waitUntil("unpaid orders", () -> unpaid.getAdapter() != null);
        // Two payment attempts still leave one unpaid order, so the order is created once.
        assertEquals(1, unpaid.getAdapter().getCount());
        // dmoney equals the 300 passed to pickCoupon above.
        assertEquals("300", ((GetOrderListByAcountEntity.DataBean) unpaid.getAdapter().getItem(0)).dmoney);
    }
}
