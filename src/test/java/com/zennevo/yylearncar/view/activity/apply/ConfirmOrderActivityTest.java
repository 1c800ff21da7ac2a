/*
 * Tests of the confirm-order form, reached through openForm, which chains the apply helpers from
 * launch to the form for the first package's first place. pickCoupon adds a coupon code to
 * StubServer data, redeems it in the picker the form opens and taps it; AppFlow.answer then hands
 * the picker's result back to the form. The tests cover a coupon, a deposit and a referral code
 * scanned from a generated QR image, all reaching the pay screen and the order map. They also
 * cover the toast for each bad field, and a coupon whose minimum is above the price. The After
 * method clears the camera image system property so it does not carry into the next test.
 */
package com.zennevo.yylearncar.view.activity.apply;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zennevo.stubserver.StubServer;
import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.module.entity.CouponInfoEntity;
import com.zennevo.yylearncar.utils.MapUtil;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.mine.MyCouponActivity;
import com.zennevo.yylearncar.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static com.zennevo.yylearncar.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    /** From the start: logs in, opens the sign-up tab's first package and applies for its first place. */
    public static ConfirmOrderActivity openForm() {
        MainActivity main = AppFlow.launch();
        AppFlow.login(main);
        main.findViewById(R.id.ll_apply).performClick();
        ApplyDetailActivityTest.tapPackage((RecyclerView) main.findViewById(R.id.rv_set_meal), 0);
        ApplyDetailActivity detail = ApplyDetailActivityTest.detail(main);
        ApplyDetailActivityTest.apply(detail);
        return AppFlow.next(detail, ConfirmOrderActivity.class);
    }

    /**
     * Fields are overwritten in place, and an empty string leaves a field blank, which is how the
     * mistakes table triggers the missing-field toasts.
     */
    public static void fill(Activity form, String name, String phone, String idCard) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_id)).setText(idCard);
    }

    /** Redeems a coupon code the test adds to the server and taps it in the picker the form opens. */
    public static MyCouponActivity pickCoupon(ConfirmOrderActivity form, String code, String minimum, String off) {
        JsonObject kind = new JsonObject();
        kind.addProperty("getcode", code);
        kind.addProperty("omoney", minimum);
        kind.addProperty("dmoney", off);
        kind.addProperty("starttime", "2024-01-01 00:00:00");
        kind.addProperty("endtime", "2099-12-31 23:59:59");
        kind.addProperty("discribe", "满" + minimum + "减" + off);
        // The code is appended to the couponCodes array before redeeming, because exchange can
        // only find codes already present there. omoney is the minimum spend and dmoney the amount
        // off.
        StubServer.data().getAsJsonArray("couponCodes").add(kind);
        form.findViewById(R.id.rl_coupon).performClick();
        MyCouponActivity coupons = AppFlow.next(form, MyCouponActivity.class);
        ((EditText) coupons.findViewById(R.id.et_youhui_code)).setText(code);
        coupons.findViewById(R.id.tv_exchange).performClick();
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
        // The redeemed coupon is the last row once the list has reloaded.
        AppFlow.waitUntil("coupon " + code, () -> list.getAdapter() != null && minimum.equals(
                ((CouponInfoEntity.DataBean) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).omoney));
        int last = list.getAdapter().getCount() - 1;
        // The picker either returns this coupon, or shows a toast and stays open when the minimum
        // is above the price.
        list.performItemClick(list.getAdapter().getView(last, null, list), last, 0);
        return coupons;
    }

    @After
    public void noCamera() {
        System.clearProperty("zxing.camera.image");
    }

    @Test
    public void formTakesACouponADepositAndAScannedReferralCodeToThePayScreen() throws IOException {
        ConfirmOrderActivity form = openForm();
        // A minimum of 500 sorts after the price 3600 as text, not as a number.
        AppFlow.answer(form, pickCoupon(form, "JIAN300", "500", "300"));
        assertEquals("立减300元", text(form, R.id.tv_coupon));
        // The price 3600 less 300 off gives 3300, shown as 3300.0 with a decimal part, unlike the
        // plain 3600 shown without a coupon.
        assertEquals("3300.0元", text(form, R.id.tv_pay_money));

        File png = new File(form.getCacheDir(), "referral.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 300 by 300 QR image of the referral code is saved as a PNG in the cache directory.
            // The system property below names that file, and the scanner's result is expected to
            // fill the referral field.
            CodeUtils.createImage("YY20002", 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("zxing.camera.image", png.getPath());
        // The camera permission is granted before the scan icon is tapped, and the next line
        // expects that tap to open MyZxingActviity.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.iv_richscan).performClick();
        MyZxingActviity scanner = AppFlow.next(form, MyZxingActviity.class);
        AppFlow.answer(form, scanner);
        assertEquals("YY20002", text(form, R.id.et_referral_code));

        form.findViewById(R.id.tv_selector_dingjin).performClick();
        ((EditText) form.findViewById(R.id.et_dingjin)).setText("500");
        // Once the deposit option is chosen, the amount to pay becomes the typed deposit of 500
        // instead of the discounted price.
        assertEquals("500元", text(form, R.id.tv_pay_money));
        fill(form, "张三", "13800138000", "61010219900101123X");
        form.findViewById(R.id.btn_go_apply).performClick();
        WXPayEntryActivity pay = AppFlow.next(form, WXPayEntryActivity.class);
        assertEquals("500 元", text(pay, R.id.tv_money));
        assertEquals("长安训练场", text(pay, R.id.tv_network));
        Map<String, String> order = MapUtil.getInstance().getMap();
        // The MapUtil singleton holds the order the form built: status 2, the deposit as
        // bookmoney, the scanned code, the typed name, and couponid 1.
        assertEquals("2", order.get("status"));
        assertEquals("500", order.get("bookmoney"));
        assertEquals("YY20002", order.get("recommend_code"));
        assertEquals("张三", order.get("uname"));
        assertEquals("1", order.get("couponid"));
    }

    @Test
    public void formRefusesEachMistakeUntilItIsMended() {
        ConfirmOrderActivity form = openForm();
        // Each row gives a name, a phone, an ID number and the expected toast, and breaks exactly
        // one field. The format rows use a Latin name, a phone number starting with 12, and a
        // 17-character ID number.
        String[][] mistakes = {
                {"", "13800138000", "610102199001011234", "请填入学员姓名"},
                {"张三", "", "610102199001011234", "请填入学员手机号码"},
                {"张三", "13800138000", "", "请填入学员身份证号码"},
                {"Zhang", "13800138000", "610102199001011234", "名字格式有误,请重新输入"},
                {"张三", "12800138000", "610102199001011234", "手机格式有误"},
                {"张三", "13800138000", "61010219900101123", "身份证格式有误,请重新输入"},
        };
        for (String[] m : mistakes) {
            fill(form, m[0], m[1], m[2]);
            form.findViewById(R.id.btn_go_apply).performClick();
            assertEquals(m[3], ShadowToast.getTextOfLatestToast());
        }
        fill(form, "张三", "13800138000", "610102199001011234");
        // The tap on the agreement tick unchecks it, so the next submit is refused; tapping the
        // agreement text then ticks it again.
        form.findViewById(R.id.iv_user_deal).performClick();
        form.findViewById(R.id.btn_go_apply).performClick();
        assertEquals("请确认已经阅读示例驾校用户协议", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_user_deal).performClick();

        // Choosing the deposit option with the field empty is refused. 350 is not a multiple of
        // 100 and 200 is not above 200, so both get the same toast, while 300 later passes.
        form.findViewById(R.id.iv_selector_dingjin).performClick();
        form.findViewById(R.id.btn_go_apply).performClick();
        assertEquals("预付金额不能为空", ShadowToast.getTextOfLatestToast());
        for (String deposit : new String[]{"350", "200"}) {
            ((EditText) form.findViewById(R.id.et_dingjin)).setText(deposit);
            form.findViewById(R.id.btn_go_apply).performClick();
            assertEquals("请输入大于200元且为100元的整数倍的预付金额", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(form).peekNextStartedActivity());

        // The agreement link opens a WebActivity whose title extra is the agreement's name.
        form.findViewById(R.id.tv_deal).performClick();
        Intent deal = shadowOf(form).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("用户协议", deal.getStringExtra("title"));

        ((EditText) form.findViewById(R.id.et_dingjin)).setText("300");
        form.findViewById(R.id.btn_go_apply).performClick();
        // The pay screen shows the deposit, 300, with a space before the currency unit.
        assertEquals("300 元", text(AppFlow.next(form, WXPayEntryActivity.class), R.id.tv_money));
    }

    @Test
    public void couponAboveThePriceIsRefusedAndLeavingThePickerChoosesNone() {
        ConfirmOrderActivity form = openForm();
        AppFlow.answer(form, pickCoupon(form, "JIAN300", "500", "300"));
        assertEquals("3300.0元", text(form, R.id.tv_pay_money));
        // A minimum of 10000 sorts before the price 3600 as text.
        MyCouponActivity coupons = pickCoupon(form, "JIAN1000", "10000", "1000");
        // The picker refuses a coupon whose minimum of 10000 is above the price of 3600, and stays
        // open.
        assertEquals("该优惠券满10000才可以使用的哦", ShadowToast.getTextOfLatestToast());
        coupons.onBackPressed();
        // Leaving the picker by back returns no coupon, and the form drops the one chosen earlier:
        // the label asks for a choice again and the full 3600 returns.
        AppFlow.answer(form, coupons);
        assertEquals("请选择优惠券", text(form, R.id.tv_coupon));
        assertEquals("3600元", text(form, R.id.tv_pay_money));
    }
}
