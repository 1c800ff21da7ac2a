/*
 * Sets PayTask's static resultStatus to "9000" and pays for a confirmed order by choosing
 * rl_zhifubao and pressing btn_go_pay. The test then checks the result panel, toast and icon, and
 * that the panel's tv_look link opens MyOrderActivity.
 */
package com.alipay.sdk.app;

import android.view.View;
import android.widget.ImageView;

import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.apply.ConfirmOrderActivityTest;
import com.zennevo.yylearncar.view.activity.mine.MyOrderActivity;
import com.zennevo.yylearncar.wxapi.WXPayEntryActivity;
import com.zennevo.yylearncar.wxapi.WXPayEntryActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sits in the Alipay stand-in's package: only from here can a test make it answer paid. */
@RunWith(RobolectricTestRunner.class)
public class AlipayPaidTest {

    @After
    public void unpaidAgain() {
        // resultStatus is static and lives across tests, so it is reset after every test.
        PayTask.resultStatus = "6001";
    }

    @Test
    public void paidOrderShowsTheSuccessPanelWhoseLinkOpensMyOrders() {
        PayTask.resultStatus = "9000";
        WXPayEntryActivity pay = WXPayEntryActivityTest.payScreen(ConfirmOrderActivityTest.openForm()).get();
        pay.findViewById(R.id.rl_zhifubao).performClick();
        pay.findViewById(R.id.btn_go_pay).performClick();
        // The payment result reaches the screen asynchronously, so the main looper is run until
        // ll_result is visible.
        AppFlow.waitUntil("paid", () -> pay.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Compares the resource id that the shown drawable was created from.
        assertEquals(R.drawable.zhifuchenggong,
                shadowOf(((ImageView) pay.findViewById(R.id.iv_result_icon)).getDrawable()).getCreatedFromResId());
        pay.findViewById(R.id.tv_look).performClick();
        AppFlow.next(pay, MyOrderActivity.class);
    }
}
