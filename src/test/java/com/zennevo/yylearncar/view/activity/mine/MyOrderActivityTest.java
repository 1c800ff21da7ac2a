/*
 * Robolectric tests drive the My orders screen end to end. They place orders through the
 * confirm-order form and the WeChat pay screen, leave them unpaid and follow the not-paid dialog
 * into the order list. They then check the completed and unpaid lists, paying, deleting and
 * opening an order, and the empty state. The lists fill asynchronously, so each step that triggers
 * a load waits with AppFlow.waitUntil on an adapter or a visibility before asserting. Dialog
 * buttons are reached through ShadowDialog.getLatestDialog, so each click must come right after
 * the action that opened that dialog.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.apply.ConfirmOrderActivity;
import com.zennevo.yylearncar.view.activity.apply.ConfirmOrderActivityTest;
import com.zennevo.yylearncar.wxapi.WXPayEntryActivity;
import com.zennevo.yylearncar.wxapi.WXPayEntryActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zennevo.yylearncar.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /**
     * Asks the adapter for a new view with no recycled one, so the row reflects the adapter's data
     * at the moment of the call.
     */
    private static View row(ListView list, int pos) {
        return list.getAdapter().getView(pos, null, list);
    }

    /**
     * Orders the first package twice from the start, in full and with a deposit of 500, leaves both
     * unpaid and follows the not-paid dialog's "查看订单" to My orders.
     */
    static MyOrderActivity twoUnpaidOrders() {
        ConfirmOrderActivity form = ConfirmOrderActivityTest.openForm();
        // The first order is paid in full; dialog_right closes its not-paid dialog so the same
        // form can place a second order.
        WXPayEntryActivityTest.payByWeChat(WXPayEntryActivityTest.payScreen(form));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        // Deposit mode with 500 makes the second order total 500 instead of the full 3600 checked
        // later.
        form.findViewById(R.id.tv_selector_dingjin).performClick();
        ((EditText) form.findViewById(R.id.et_dingjin)).setText("500");
        ActivityController<WXPayEntryActivity> pay = WXPayEntryActivityTest.payScreen(form);
        WXPayEntryActivityTest.payByWeChat(pay);
        // On this dialog dialog_left leads to My orders, and AppFlow.next picks up the activity it
        // starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        MyOrderActivity orders = AppFlow.next(pay.get(), MyOrderActivity.class);
        // The two lists load separately; returning before both adapters exist would hand callers a
        // null adapter.
        AppFlow.waitUntil("orders", () -> ((ListView) orders.findViewById(R.id.lv_order)).getAdapter() != null
                && ((ListView) orders.findViewById(R.id.lv_order_com)).getAdapter() != null);
        return orders;
    }

    @Test
    public void ordersAreListedAndAnUnpaidOneIsPaidDeletedOrOpened() {
        MyOrderActivity orders = twoUnpaidOrders();
        ListView completed = (ListView) orders.findViewById(R.id.lv_order_com);
        assertEquals(1, completed.getAdapter().getCount());
        assertEquals("订单编号:20240601100000001", text(row(completed, 0), R.id.tv_order_num));
        ListView unpaid = (ListView) orders.findViewById(R.id.lv_order);
        assertEquals(2, unpaid.getAdapter().getCount());
        // Row 0 is the deposit order, which was placed second, so the later order is listed first.
        View deposit = row(unpaid, 0);
        assertEquals("待支付", text(deposit, R.id.tv_order_stauts));
        assertEquals("合计: ¥500", text(deposit, R.id.tv_pay_money));
        assertEquals("合计: ¥3600", text(row(unpaid, 1), R.id.tv_pay_money));
        // Strips the prefix so the bare number can be compared with the intent extra and the
        // detail card.
        String depositNum = text(deposit, R.id.tv_order_num).replace("订单编号:", "");
        String fullNum = text(row(unpaid, 1), R.id.tv_order_num).replace("订单编号:", "");

        // Going to pay passes the number and the amount as string extras, with the amount as "500"
        // and no currency sign.
        deposit.findViewById(R.id.tv_go_pay).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(depositNum, pay.getStringExtra("ordernum"));
        assertEquals("500", pay.getStringExtra("money"));

        // The reload after a delete is detected by the list getting a different adapter instance,
        // so the old one is kept for comparison.
        ListAdapter before = unpaid.getAdapter();
        deposit.findViewById(R.id.tv_order_delete).performClick();
        assertEquals("确认删除此订单吗?", WXPayEntryActivityTest.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        AppFlow.waitUntil("reload", () -> unpaid.getAdapter() != before);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // Only the full-price order is left, so row 0 is now that order.
        assertEquals(1, unpaid.getAdapter().getCount());

        // The reloaded rows still open the detail.
        row(unpaid, 0).findViewById(R.id.detail_view).performClick();
        // With no deposit, the real and total amounts in the detail are both 3600.
        MyOrderDetailActivity detail = AppFlow.next(orders, MyOrderDetailActivity.class);
        assertEquals(fullNum, text(detail.findViewById(android.R.id.content), R.id.order_card));
        assertEquals("待支付", text(detail.findViewById(android.R.id.content), R.id.detail_state));
        assertEquals("¥3600", text(detail.findViewById(android.R.id.content), R.id.detail_real_money));
        assertEquals("¥3600", text(detail.findViewById(android.R.id.content), R.id.detail_all_money));
        detail.findViewById(R.id.tv_detail_go_pay).performClick();
        assertEquals(fullNum, shadowOf(detail).getNextStartedActivity().getStringExtra("ordernum"));

        // Leaving right after confirming a delete: the answer comes when the screen is gone.
        AppFlow.answerLate(() -> {
            // The delete is confirmed, then the screen is left and ended, all before the delete's
            // answer is delivered.
            row(unpaid, 0).findViewById(R.id.tv_order_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
            orders.findViewById(R.id.iv_back).performClick();
            AppFlow.end(orders);
        });
    }

    @Test
    public void cancellingKeepsTheOrderAndDeletingTheLastOneEmptiesTheTab() {
        // This time a single order is placed, paid in full and left unpaid.
        ActivityController<WXPayEntryActivity> pay = WXPayEntryActivityTest.payScreen(ConfirmOrderActivityTest.openForm());
        WXPayEntryActivityTest.payByWeChat(pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        MyOrderActivity orders = AppFlow.next(pay.get(), MyOrderActivity.class);
        ListView unpaid = (ListView) orders.findViewById(R.id.lv_order);
        AppFlow.waitUntil("orders", () -> unpaid.getAdapter() != null);
        // ll_empty sits two levels above the list in the tab's container and stays GONE while the
        // tab has orders.
        View empty = ((View) unpaid.getParent().getParent()).findViewById(R.id.ll_empty);
        assertEquals(View.GONE, empty.getVisibility());

        row(unpaid, 0).findViewById(R.id.tv_order_delete).performClick();
        // dialog_left cancels the delete, so the order stays and row 0 still exists for the second
        // attempt.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        row(unpaid, 0).findViewById(R.id.tv_order_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        // Deleting the last order shows ll_empty; once it is visible, the adapter reports zero
        // rows.
        AppFlow.waitUntil("emptied", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, unpaid.getAdapter().getCount());
    }
}
