/*
 * Checks small helpers in the utils package against the values their callers expect. These are the
 * MD5 form of a password, encrypted SharedPreferences strings and their defaults, reading the
 * status from a PayTask-style result map, and which tag each button of UiUtil.createDialog passes
 * to the shared click listener.
 */
package com.zennevo.yylearncar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zennevo.yylearncar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** Login, register and the password screens send MD5Util.MD5 of the password. */
    @Test
    public void md5IsLowerCaseHexOfThePassword() {
        // Expects exactly 32 lower-case hex digits.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.MD5("123456"));
    }

    @Test
    public void sharedPreferencesStringsAreStoredEncryptedAndReadBack() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.putString(ctx, "nickname", "YY学员");
        // Reads the raw value straight from the "config" preferences file, bypassing the util.
        // This shows that what is stored is not the plain text.
        String stored = ctx.getSharedPreferences("config", Context.MODE_PRIVATE).getString("nickname", null);
        assertNotNull(stored);
        assertNotEquals("YY学员", stored);
        assertEquals("YY学员", SharedPreferencesUtil.getString(ctx, "nickname", ""));

        // login stores server fields as they come, null included; readers then get their default
        SharedPreferencesUtil.putString(ctx, "avatar", null);
        // A stored null reads back as the caller's default.
        assertEquals("", SharedPreferencesUtil.getString(ctx, "avatar", ""));
    }

    @Test
    public void payResultReadsTheStatusOfAPayV2Map() {
        Map<String, String> map = new HashMap<>();
        // The status is taken as written under the "resultStatus" key. The "result" JSON and the
        // empty memo do not affect it.
        map.put("resultStatus", "9000");
        map.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
        map.put("memo", "");
        assertEquals("9000", new PayResult(map).getResultStatus());
    }

    /** The 46 callers read (Boolean) view.getTag(): TRUE for the left button, FALSE for the right. */
    @Test
    public void dialogButtonsReportLeftTrueRightFalse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> tags = new ArrayList<>();
        // The arguments are title, left button, right button and message. The dialog is already
        // showing when the method returns.
        Dialog dialog = UiUtil.createDialog(activity, "温馨提示", "取消", "清理", "确定清理缓存吗",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons call this one listener, so only the view's tag tells them
                        // apart.
                        tags.add(v.getTag());
                    }
                });
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_left).performClick();
        dialog.findViewById(R.id.dialog_right).performClick();
        assertEquals(Boolean.TRUE, tags.get(0));
        assertEquals(Boolean.FALSE, tags.get(1));
    }
}
