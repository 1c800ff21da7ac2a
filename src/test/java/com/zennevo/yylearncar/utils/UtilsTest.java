package com.zennevo.yylearncar.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** Login, register and the password screens send MD5Util.MD5 of the password. */
    @Test
    public void md5IsLowerCaseHexOfThePassword() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.MD5("123456"));
    }

    @Test
    public void sharedPreferencesStringsAreStoredEncryptedAndReadBack() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.putString(ctx, "nickname", "YY学员");
        String stored = ctx.getSharedPreferences("config", Context.MODE_PRIVATE).getString("nickname", null);
        assertNotNull(stored);
        assertNotEquals("YY学员", stored);
        assertEquals("YY学员", SharedPreferencesUtil.getString(ctx, "nickname", ""));

        // login stores server fields as they come, null included; readers then get their default
        SharedPreferencesUtil.putString(ctx, "avatar", null);
        assertEquals("", SharedPreferencesUtil.getString(ctx, "avatar", ""));
    }

    @Test
    public void payResultReadsTheStatusOfAPayV2Map() {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", "9000");
        map.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
        map.put("memo", "");
        assertEquals("9000", new PayResult(map).getResultStatus());
    }
}
