/*
 * Runs the account screens end to end under Robolectric. Each test launches MainActivity through
 * AppFlow, usually logs in, then types, clicks and answers dialogs. It checks both the UI and the
 * records in StubServer's data, such as password and pay-password hashes, nickname and avatar.
 * Server replies arrive on the main looper, so the await helpers poll with AppFlow.waitUntil until
 * a toast, a row count, a visibility or a dialog appears. Toast checks rely on freshToasts
 * clearing both ToastUtil's last message and ShadowToast, so a repeated message still shows and
 * the latest toast is new. A screen argument may be an Activity or a View, and root() turns it
 * into the tree searched by id.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zennevo.stubserver.StubServer;
import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.CouponInfoEntity;
import com.zennevo.yylearncar.utils.BitmapUtil;
import com.zennevo.yylearncar.utils.MD5Util;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.fragment.home.HomeFragmentFactory;
import com.zennevo.yylearncar.view.fragment.mine.ReferralFragmentFactory;
import com.zennevo.yylearncar.widget.PasswordView;
import com.zennevo.yylearncar.widget.PayPasswordView;
import com.zennevo.yylearncar.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.zennevo.yylearncar.AppFlow.text;
import static com.zennevo.yylearncar.AppFlow.STUDENT_TEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the account screens, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * The card lists show the last four digits of these numbers as (尾号0123) and (尾号4567).
     */
    private static final String NEW_TEL = "19912345678", CARD_A = "6222021234567890123", CARD_B = "6217001234567894567";

    // ---- helpers: a screen is an Activity or a View ----
    static MainActivity launch() {
        // Toast state is cleared before launch, so a toast left by an earlier test can't satisfy a
        // check.
        freshToasts();
        return AppFlow.launch();
    }

    static MainActivity launchLoggedIn() {
        MainActivity main = launch();
        AppFlow.login(main);
        return main;
    }

    static JsonObject student() {
        // This is the first entry of the students array in StubServer's data. The tests compare
        // its password, nickname, avatar and paypassword with what the app sent.
        return StubServer.data().getAsJsonArray("students").get(0).getAsJsonObject();
    }

    static View root(Object screen) {
        // Any other type fails the cast with a ClassCastException.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
    }

    /** Types into the fields: id, text, id, text... */
    static void type(Object screen, Object... idText) {
        // The arguments alternate id and text, so (A, "x", B, "y") fills two fields. An odd count
        // runs past the end of the array on the last id.
        for (int i = 0; i < idText.length; i += 2) {
            ((TextView) root(screen).findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    static void click(Object screen, int id) {
        // performClick returns true only when a click listener ran, so a view that ignores clicks
        // fails here.
        assertTrue(root(screen).findViewById(id).performClick());
        // Idling lets the work posted by the click, such as a started screen or a toast, run
        // before the caller checks it.
        AppFlow.idle();
    }

    /** Taps and expects the toast of the screen's own check. */
    static void refused(Object screen, int id, String toast) {
        click(screen, id);
        assertEquals(toast, toast());
    }

    static int visibility(Object screen, int id) {
        return root(screen).findViewById(id).getVisibility();
    }

    static ListView list(Object screen, int id) {
        return (ListView) root(screen).findViewById(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** ToastUtil (which skips a repeat within 2 s) and the shadow forget earlier toasts. */
    static void freshToasts() {
        try {
            // oldMsg is a static field, reset by reflection to null. A missing field becomes an
            // AssertionError.
            Field f = ToastUtil.class.getDeclaredField("oldMsg");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // After the reset, the latest-toast text is null until a new toast appears.
        ShadowToast.reset();
    }

    /** The main looper runs until the latest toast reads text (server answers arrive on it). */
    static void awaitToast(String text) {
        AppFlow.waitUntil("toast " + text, () -> text.equals(toast()));
    }

    static void await(String what, Object screen, int id, int visibility) {
        AppFlow.waitUntil(what, () -> visibility(screen, id) == visibility);
    }

    /** Taps the left (tag true) or right (tag false) button of the UiUtil dialog with this message, once shown. */
    static void answer(String message, boolean left) {
        // The dialog must be showing and carry this exact message; an older or closed dialog
        // doesn't count.
        AppFlow.waitUntil("dialog " + message, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_message);
            return m != null && message.equals(m.getText().toString());
        });
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), left ? R.id.dialog_left : R.id.dialog_right);
    }

    static View row(ListView list, int i) {
        // The row is built fresh by the adapter with no convertView, so it doesn't depend on the
        // ListView having laid out children.
        return list.getAdapter().getView(i, null, list);
    }

    static void awaitRows(ListView list, int count) {
        // The adapter may still be null until the server's reply fills the list.
        AppFlow.waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** Taps what asks the server to text tel a code; the new code, once the screen has the answer. */
    static String sendCode(Object screen, int id, String tel) {
        // The old code is kept so the assertion below proves a new code was issued. Toasts are
        // cleared first, so the awaited sent-toast must be a new one.
        String before = StubServer.smsCode(tel);
        freshToasts();
        click(screen, id);
        awaitToast("验证码已发送");
        assertNotEquals(before, StubServer.smsCode(tel));
        return StubServer.smsCode(tel);
    }

    /** Types digits on a pay-password view's own keyboard. */
    static void keys(PasswordView view, String digits) {
        for (char c : digits.toCharArray()) {
            // Each key is found by a tag equal to its digit.
            assertTrue(view.getVirtualKeyboardView().findViewWithTag(String.valueOf(c)).performClick());
        }
        AppFlow.idle();
    }

    /** The screen is back in front (the one it opened closed): paused, then resumed. */
    static void revisit(Activity a) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        // Pause then resume runs onResume again, which is where these screens refresh after
        // another screen closes.
        i.callActivityOnPause(a);
        i.callActivityOnResume(a);
        AppFlow.idle();
    }

    static void passTime(long ms) {
        // idleFor moves the main looper's clock forward and runs tasks that fall due, such as
        // countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** MainActivity's pages: 2 diary, 3 mine. */
    static View page(int index) {
        // Index 2 is the diary page and 3 the mine page; the view exists only once the fragment is
        // created.
        return HomeFragmentFactory.getFragment(index).getView();
    }

    // ---- jobs 1-5: register, log in, passwords, profile, settings ----
    /** Mine tab, a row that needs a login: the login screen. */
    static LoginActivity openLogin(MainActivity main) {
        click(main, R.id.ll_mine);
        // Logged out, the order row leads to the login screen.
        click(main, R.id.iltv_order);
        return AppFlow.next(main, LoginActivity.class);
    }

    /** Login page 0 password, 1 text-message code, as the login screen's pager holds it. */
    static View form(LoginActivity login, int page) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so a page
        // is found only after the pager has created it.
        return login.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_login + ":" + page).getView();
    }

    static String pref(MainActivity main, String key) {
        // A missing key reads as "".
        return SharedPreferencesUtil.getString(main, key, "");
    }

    /** The diary tab, refreshed by a login or logout, shows the progress (logged in) or the plans. */
    static void awaitDiary(boolean progress) {
        // One view must be visible and the other gone, so the diary can't show both states.
        await("diary", page(2), progress ? R.id.ll_status : R.id.ll_setmeal, View.VISIBLE);
        assertEquals(View.GONE, visibility(page(2), progress ? R.id.ll_setmeal : R.id.ll_status));
    }

    static ImageView head(Object screen) {
        return (ImageView) root(screen).findViewById(R.id.iv_head);
    }

    @Test
    public void registerChecksTheFormSendsACodeShowsTheServersRefusalAndReturnsToLogin() {
        MainActivity main = launch();
        LoginActivity login = openLogin(main);
        click(login, R.id.tv_right);
        RegisterActivity register = AppFlow.next(login, RegisterActivity.class);
        // The code button checks for an empty number first.
        refused(register, R.id.tv_code, "手机号码不能为空");
        type(register, R.id.et_phone, "12345678901");
        // This 11-digit number fails the format check, and the code and register buttons word
        // their refusal differently.
        refused(register, R.id.tv_code, "手机格式不正确");
        refused(register, R.id.btn_register, "手机格式输入错误");
        type(register, R.id.et_phone, STUDENT_TEL);
        refused(register, R.id.btn_register, "请输入验证码");
        type(register, R.id.et_code, "123456");
        refused(register, R.id.btn_register, "密码不能为空");
        type(register, R.id.et_pwd, "12345", R.id.et_pwd_confirm, "12345");
        // Five characters fall short of the 6 to 12 rule.
        refused(register, R.id.btn_register, "请输入6~12位的密码");
        type(register, R.id.et_pwd, "abc123", R.id.et_pwd_confirm, "abc124");
        refused(register, R.id.btn_register, "两次密码不一致，请重新输入");
        // A mismatch also clears the password field.
        assertEquals("", text(register, R.id.et_pwd));
        type(register, R.id.et_pwd, "123456", R.id.et_pwd_confirm, "123456");
        click(register, R.id.btn_register);
        awaitToast("该手机号已注册"); // the server's message, not the network one

        type(register, R.id.et_phone, NEW_TEL);
        String code = sendCode(register, R.id.tv_code, NEW_TEL);
        // After one second the countdown reads " 59秒", with its leading space, and the button
        // stays disabled.
        passTime(1000);
        assertEquals(" 59秒", text(register, R.id.tv_code));
        assertFalse(register.findViewById(R.id.tv_code).isClickable());
        type(register, R.id.et_code, code);
        click(register, R.id.btn_register);
        awaitToast("注册成功");
        // Success closes the register screen and goes back to login.
        assertTrue(register.isFinishing());
        // back on the login screen, the new account signs in
        type(form(login, 0), R.id.et_account, NEW_TEL, R.id.et_password, "123456");
        click(form(login, 0), R.id.btn_login);
        awaitToast("登录成功");
        assertEquals(NEW_TEL, pref(main, "tel"));
    }

    @Test
    public void loginFormsCheckTheirFieldsThePasswordOneShowsTheServersRefusalTheCodeOneLogsIn() {
        MainActivity main = launch();
        LoginActivity login = openLogin(main);
        // Logged out, the diary shows the plans.
        awaitDiary(false);
        refused(form(login, 0), R.id.btn_login, "账号或者密码不能为空");
        type(form(login, 0), R.id.et_account, STUDENT_TEL, R.id.et_password, "12345");
        refused(form(login, 0), R.id.btn_login, "请输入6~12位的密码");
        type(form(login, 0), R.id.et_password, "654321");
        click(form(login, 0), R.id.btn_login);
        // The server refuses the wrong password with its own message.
        awaitToast("密码错误");

        ((ViewPager) login.findViewById(R.id.vp_login)).setCurrentItem(1);
        // Idling lets the pager create page 1 before form() looks for it.
        AppFlow.idle();
        View phone = form(login, 1);
        refused(phone, R.id.tv_captcha, "手机账号不能为空");
        refused(phone, R.id.btn_login, "账号或者密码不能为空");
        type(phone, R.id.et_account, "1380013800");
        refused(phone, R.id.tv_captcha, "手机格式有误");
        // A 10-digit number is refused before any request, so StubServer holds no code for it.
        assertNull(StubServer.smsCode("1380013800"));
        refused(phone, R.id.btn_login, "验证码不能为空");
        type(phone, R.id.et_account, STUDENT_TEL);
        type(phone, R.id.et_verify, sendCode(phone, R.id.tv_captcha, STUDENT_TEL));
        // Right after sending, the countdown reads " 60秒".
        assertEquals(" 60秒", text(phone, R.id.tv_captcha));
        assertFalse(SharedPreferencesUtil.getBoolean(main, "isLogin", false));
        click(phone, R.id.btn_login);
        awaitToast("登录成功");
        assertTrue(SharedPreferencesUtil.getBoolean(main, "isLogin", false));
        // Login stores uid, nickname and recommend_code, read here as one joined string.
        assertEquals("10001 张同学 YY10001", pref(main, "uid") + " " + pref(main, "nickname") + " " + pref(main, "recommend_code"));
        awaitDiary(true);
        // The login screen finishes within a second after success.
        passTime(1000);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndTheChangeFromSettingsIsStored() {
        MainActivity main = launch();
        LoginActivity login = openLogin(main);
        refused(form(login, 0), R.id.tv_lost_psw, "账号不能为空");
        type(form(login, 0), R.id.et_account, "23800138000");
        // This number has 11 digits but still fails the format check.
        refused(form(login, 0), R.id.tv_lost_psw, "手机格式有误");
        type(form(login, 0), R.id.et_account, STUDENT_TEL);
        click(form(login, 0), R.id.tv_lost_psw);
        PasswordActivity lost = AppFlow.next(login, PasswordActivity.class);
        assertEquals("忘记密码", lost.tvCenter.getText().toString());
        // The reset screen shows the account number with its middle four digits masked.
        assertEquals("138****8000", text(lost, R.id.et_phone));
        type(lost, R.id.et_code, sendCode(lost, R.id.tv_captcha, STUDENT_TEL), R.id.et_pwd, "654321", R.id.et_pwd_confirm, "654320");
        refused(lost, R.id.btn_submit, "两次密码不一致，请重新输入");
        type(lost, R.id.et_pwd_confirm, "654321");
        click(lost, R.id.btn_submit);
        awaitToast("密码已重置，请重新登录");
        assertTrue(lost.isFinishing());
        // The server stores the new password as its MD5 hash.
        assertEquals(MD5Util.MD5("654321"), student().get("password").getAsString());
        // The account field still holds the number, so only the new password is typed.
        type(form(login, 0), R.id.et_password, "654321");
        click(form(login, 0), R.id.btn_login);
        awaitToast("登录成功");

        click(page(3), R.id.iltv_setting);
        MySettingActivity settings = AppFlow.next(main, MySettingActivity.class);
        click(settings, R.id.tv_modify_psw);
        PasswordActivity change = AppFlow.next(settings, PasswordActivity.class);
        // The same PasswordActivity opened from settings is titled 修改密码.
        assertEquals("修改密码", change.tvCenter.getText().toString());
        type(change, R.id.et_code, sendCode(change, R.id.tv_captcha, STUDENT_TEL), R.id.et_pwd, "abcdef", R.id.et_pwd_confirm, "abcdef");
        click(change, R.id.btn_submit);
        awaitToast("密码修改成功");
        assertTrue(change.isFinishing());
        assertEquals(MD5Util.MD5("abcdef"), student().get("password").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileRenamesOnTheServerAndUploadsAPickedClippedHeadPicture() throws IOException {
        MainActivity main = launch();
        student().add("avatar", JsonNull.INSTANCE); // a student without a head picture gets the default one
        AppFlow.login(main);
        // The mine page updates only on resume, hence the revisit.
        revisit(main);
        assertEquals("张同学", text(page(3), R.id.tv_login));
        click(page(3), R.id.tv_login);
        MyDataActivity data = AppFlow.next(main, MyDataActivity.class);
        // Without an avatar, the head shows the img_weidenglu resource.
        assertEquals(R.drawable.img_weidenglu, shadowOf(head(data).getDrawable()).getCreatedFromResId());
        assertEquals("张同学", text(data, R.id.tv_name));
        click(data, R.id.rl_user_name);
        UserNameActivity name = AppFlow.next(data, UserNameActivity.class);
        assertEquals("张同学", text(name, R.id.et_name));
        click(name, R.id.iv_clean);
        // An empty name hides the save button.
        assertEquals(View.GONE, name.tvRight.getVisibility());
        type(name, R.id.et_name, " 李同学 ");
        click(name, R.id.tv_right);
        awaitToast("昵称修改成功");
        assertTrue(name.isFinishing());
        // The surrounding spaces are trimmed before the name reaches the server.
        assertEquals("李同学", student().get("nickname").getAsString());
        revisit(data);
        assertEquals("李同学", text(data, R.id.tv_name));

        // a red picture from the gallery, clipped and uploaded
        Uri file = Uri.fromFile(new File(data.getFilesDir(), "picked.png"));
        // A 400 by 300 bitmap filled with one opaque red.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFDD2222);
        try (FileOutputStream out = new FileOutputStream(file.getPath())) {
            // PNG is lossless, and the quality argument has no effect for it.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The permission is granted so that the gallery path runs.
        shadowOf(data.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(data, R.id.rl_head);
        // Picking the photo option starts the gallery request captured next.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_photo);
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        // The picked file's Uri goes back as the gallery's result, which opens the clip screen.
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        ClipImageActivity clip = AppFlow.next(data, ClipImageActivity.class);
        click(clip, R.id.activity_clip_image_tv_ok);
        awaitToast("头像上传成功");
        // The stored avatar pref matches the URL the server saved.
        assertEquals(student().get("avatar").getAsString(), pref(main, "avatar"));

        AppFlow.answer(data, clip);
        Bitmap stored = BitmapUtil.getBitmapFromLocal("10001");
        int c = stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 2);
        // The centre pixel of the stored picture, saved under "10001", must still be near red: red
        // above 200, green and blue below 80.
        assertTrue(Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 80);
        // The same bitmap is shown on the profile screen and, after revisiting main, on the mine
        // page.
        assertTrue(stored.sameAs(((BitmapDrawable) head(data).getDrawable()).getBitmap()));
        revisit(main);
        assertEquals("李同学", text(page(3), R.id.tv_login));
        assertTrue(stored.sameAs(((BitmapDrawable) head(page(3)).getDrawable()).getBitmap()));
    }

    @Test
    public void settingsClearTheCacheShowVersionAndAboutAndLogOut() throws IOException {
        MainActivity main = launchLoggedIn();
        File cached = new File(main.getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 zero bytes show as 2.0KB, since 2048 / 1024 = 2.0.
            out.write(new byte[2048]);
        }
        click(page(3), R.id.iltv_setting);
        MySettingActivity settings = AppFlow.next(main, MySettingActivity.class);
        assertEquals("2.0KB", text(settings, R.id.tv_cache_size));
        assertEquals("V 1.0.6", text(settings, R.id.yaya_version));
        click(settings, R.id.ll_cache);
        // The right button confirms clearing, which empties the cache and deletes the file.
        answer("确定清理缓存吗", false);
        assertEquals("清理完毕", toast());
        assertEquals("0B", text(settings, R.id.tv_cache_size));
        assertFalse(cached.exists());
        click(settings, R.id.tv_about_me);
        WebActivity about = AppFlow.next(settings, WebActivity.class);
        assertEquals("关于我们", about.tvCenter.getText().toString());
        // The about page loads news id 91 from the server.
        assertTrue(about.getIntent().getStringExtra("url").endsWith("/Api/News/getNews/id/91"));

        // Waiting for the logged-in diary first makes the later wait for the plans prove the
        // change.
        awaitDiary(true);
        click(settings, R.id.btn_exit_login);
        // The left button confirms logout.
        answer("是否退出当前登录", true);
        assertTrue(settings.isFinishing());
        assertFalse(SharedPreferencesUtil.getBoolean(main, "isLogin", false));
        // Logout clears isLogin and stores an empty uid.
        assertEquals("", pref(main, "uid"));
        awaitDiary(false);
        revisit(main);
        // After a revisit, the mine page shows 登录/注册.
        assertEquals("登录/注册", text(page(3), R.id.tv_login));
    }

    // ---- jobs 6-11: withdrawal password, referral, withdrawing, coupons, messages, push screens ----
    static PayPasswordActivity openPayPassword(MainActivity main) {
        click(page(3), R.id.iltv_setting);
        MySettingActivity settings = AppFlow.next(main, MySettingActivity.class);
        click(settings, R.id.tv_modify_pay_pwd);
        return AppFlow.next(settings, PayPasswordActivity.class);
    }

    /** The code, then the six digits twice. */
    static void payPassword(PayPasswordActivity pay, String code, String first, String second) {
        type(pay, R.id.et_verify, code);
        // Next checks the code; the two password views follow.
        click(pay, R.id.btn_next);
        keys((PasswordView) pay.findViewById(R.id.pwd_view), first);
        keys((PasswordView) pay.findViewById(R.id.pwd_view_again), second);
    }

    static void setPayPassword(PayPasswordActivity pay) {
        payPassword(pay, sendCode(pay, R.id.tv_captcha, STUDENT_TEL), "123456", "123456");
        awaitToast("提现密码设置成功");
    }

    static MyReferrerActivity openReferrer(MainActivity main) {
        ReferralFragmentFactory.getInstance().fragmentClean(); // a singleton: earlier tests' pages stay in it
        click(page(3), R.id.iltv_referrer);
        return AppFlow.next(main, MyReferrerActivity.class);
    }

    /** Page 0 my code, 1 earnings. */
    static View referral(int page) {
        // Page 0 is the code page and page 1 the earnings page, both taken from the singleton
        // factory.
        return ReferralFragmentFactory.getInstance().getFragment(page).getView();
    }

    static void awaitEarnings(final String total) {
        AppFlow.waitUntil("earnings " + total, () -> total.equals(text(referral(1), R.id.tv_money)));
    }

    /** Earnings tab, withdraw with no card yet: the card form. */
    static AddBankCardActivity addFirstCard(MyReferrerActivity referrer) {
        click(referrer, R.id.ll_referral_detail);
        // The earnings must have loaded (200元) before withdrawing.
        awaitEarnings("200元");
        click(referral(1), R.id.tv_get_money);
        // With no card, the right button of the card dialog opens the card form.
        answer("使用提现功能需添加一张支持提现的 储蓄卡", false);
        return AppFlow.next(referrer, AddBankCardActivity.class);
    }

    /** The bank picked from the server's list, at row bank. */
    static void chooseBank(AddBankCardActivity add, int bank) {
        click(add, R.id.ll_selector_bank);
        SelectorBankCardActivity banks = AppFlow.next(add, SelectorBankCardActivity.class);
        ListView list = list(banks, R.id.lv_bank);
        // The server's list has three banks.
        awaitRows(list, 3);
        // The row view and its position go to the list's item-click handler.
        list.performItemClick(row(list, bank), bank, bank);
        AppFlow.answer(add, banks);
    }

    /** A card is added: the withdrawal screen it opens. */
    static GetMoneyToMeActivity added(AddBankCardActivity add, String card) {
        type(add, R.id.et_name, "王五", R.id.et_bank_num, card, R.id.et_bank, "雁塔支行");
        click(add, R.id.btn_ok);
        // The form closes on the server's acceptance and opens the withdrawal screen.
        AppFlow.waitUntil("card added", add::isFinishing);
        return AppFlow.next(add, GetMoneyToMeActivity.class);
    }

    static GetMoneyToMeActivity toWithdrawal(MainActivity main) {
        AddBankCardActivity add = addFirstCard(openReferrer(main));
        chooseBank(add, 0);
        return added(add, CARD_A);
    }

    /** The showing pay-password popup's password view. */
    static PayPasswordView awaitPopup() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup counts only while it shows.
        AppFlow.waitUntil("password popup", () -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        return (PayPasswordView) app.getLatestPopupWindow().getContentView().findViewById(R.id.pwd_view);
    }

    /** Once the card list has its rows, the row of the card ending in tail. */
    static int cardRow(SelectorPayBankCardActivity cards, int count, String tail) {
        ListView list = list(cards, R.id.lv_bank);
        awaitRows(list, count);
        // The result is 0 when the first row shows the tail and 1 otherwise, which serves lists of
        // one or two cards.
        return text(row(list, 0), R.id.tv_num).equals("(尾号" + tail + ")") ? 0 : 1;
    }

    @Test
    public void withdrawalPasswordTakesACodeAndSixDigitsTwiceAMismatchStartingOver() {
        PayPasswordActivity pay = openPayPassword(launchLoggedIn());
        assertEquals("设置提现密码", pay.tvCenter.getText().toString());
        assertEquals("138****8000", text(pay, R.id.tv_tel));
        refused(pay, R.id.btn_next, "验证码不能为空");
        // The digits differ, so the setting starts over.
        payPassword(pay, sendCode(pay, R.id.tv_captcha, STUDENT_TEL), "123456", "654321");
        assertEquals("二次密码不一致,请重新设置", toast());
        // The screen returns to the code step, and the server's paypassword stays "".
        assertEquals(View.VISIBLE, visibility(pay, R.id.ll_verify));
        assertEquals("", student().get("paypassword").getAsString());

        // A second try, with a fresh code and matching digits, stores the MD5 of 123456.
        setPayPassword(pay);
        assertTrue(pay.isFinishing());
        assertEquals(MD5Util.MD5("123456"), student().get("paypassword").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void referralShowsMyCodeAsAQrPictureCopiedSavedSharedAndTheEarnings() {
        MainActivity main = launchLoggedIn();
        MyReferrerActivity referrer = openReferrer(main);
        View code = referral(0);
        assertEquals("我的推荐码: YY10001", text(code, R.id.tv_code));
        // A long press copies the code line to the clipboard.
        code.findViewById(R.id.tv_code).performLongClick();
        assertEquals("已复制文本", toast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我的推荐码: YY10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A long press on the picture offers to save it. The right button saves one file to the
        // pictures directory.
        code.findViewById(R.id.iv_code).performLongClick();
        answer("是否保存到相册", false);
        assertEquals("保存成功", toast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // The callback fills an array because a lambda or inner class can't assign a local. The
        // assertion right after the call needs the analysis to have run synchronously.
        final String[] read = new String[1];
        CodeUtils.analyzeBitmap(saved[0].getPath(), new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                read[0] = result;
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        // The saved picture decodes back to the recommend code.
        assertEquals("YY10001", read[0]);

        // the sharing stand-in has no client app: the share does not complete
        click(code, R.id.btn_share);
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        // Tapping the friend option closes the dialog, but no success toast follows.
        assertTrue(share.ivWeixinFriend.performClick());
        AppFlow.idle();
        assertFalse(share.isShowing());
        assertNotEquals("分享成功", toast());

        click(referrer, R.id.ll_referral_detail);
        awaitEarnings("200元");
        ListView people = list(referral(1), R.id.lv_referer_person);
        assertEquals(1, people.getAdapter().getCount());
        View row = row(people, 0);
        // The one referred person shows a masked number and 200.
        assertEquals("李四 137****7000 200", text(row, R.id.tv_name) + " " + text(row, R.id.tv_phone) + " " + text(row, R.id.tv_money));
    }

    @Test
    public void withdrawingAddsACardChecksTheAmountSetsAPasswordAndListsTheWithdrawal() {
        MainActivity main = launchLoggedIn();
        GetMoneyToMeActivity money = toWithdrawal(main);
        // The earnings fragment's context is the referrer screen under the withdrawal screen.
        MyReferrerActivity referrer = (MyReferrerActivity) referral(1).getContext();
        // The balance, bank and card tail come from the first card, CARD_A.
        assertEquals("200元 , 中国工商银行 (尾号0123)",
                text(money, R.id.tv_money) + " " + text(money, R.id.tv_bank_name) + " " + text(money, R.id.tv_card_num));
        // Toasts are cleared each round so the same refusal shows three times. The amounts are
        // empty, 150 (not a multiple of 100) and "0200".
        for (String amount : new String[]{"", "150", "0200"}) {
            freshToasts();
            type(money, R.id.et_money, amount);
            refused(money, R.id.btn_ok, "请输入大于100元且为100元的整数倍的提现金额");
        }
        type(money, R.id.et_money, "300");
        // 300 exceeds the 200 balance.
        refused(money, R.id.btn_ok, "您提现的金额超过上限");
        click(money, R.id.tv_get_all_money);
        // Withdraw-all fills in the whole balance.
        assertEquals("200", text(money, R.id.et_money));

        click(money, R.id.btn_ok);
        // Without a pay password, the right button opens its setup screen, whose success returns
        // here.
        answer("您还没有设置提现密码,请先设置提现密码", false);
        setPayPassword(AppFlow.next(money, PayPasswordActivity.class));
        click(money, R.id.btn_ok);
        PayPasswordView popup = awaitPopup();
        assertEquals("¥200", text(popup, R.id.tv_money));
        // Six digits in the popup submit the withdrawal. The result view shows, the popup closes
        // and earnings drop to 0元.
        keys(popup, "123456");
        await("withdrawal", money, R.id.ll_go_result, View.VISIBLE);
        assertFalse(shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());
        awaitEarnings("0元");

        click(referrer, R.id.tv_right);
        GetMoneyHistoryActivity history = AppFlow.next(referrer, GetMoneyHistoryActivity.class);
        ListView list = list(history, R.id.lv_get_money_history);
        awaitRows(list, 1);
        // The history row shows the withdrawal of 200 as pending.
        assertEquals(" ¥ - 200 提现中", text(row(list, 0), R.id.tv_money) + " " + text(row(list, 0), R.id.tv_stauts));
    }

    @Test
    public void cardsAreCheckedABoundOneRefusedAndTheyAreChosenAndDeleted() {
        AddBankCardActivity add = addFirstCard(openReferrer(launchLoggedIn()));
        // The checks run in this order: empty name, no bank, a name in Latin letters, then an
        // 11-digit card number.
        refused(add, R.id.btn_ok, "名字不能为空");
        type(add, R.id.et_name, "Wang", R.id.et_bank_num, "62220212345", R.id.et_bank, "雁塔支行");
        refused(add, R.id.btn_ok, "请选择开户银行");
        chooseBank(add, 0);
        refused(add, R.id.btn_ok, "名字格式有误,请重新输入");
        type(add, R.id.et_name, "王五");
        refused(add, R.id.btn_ok, "银行卡号输入有误");
        GetMoneyToMeActivity money = added(add, CARD_A);

        // from the card list, a second card; the first one again is refused
        click(money, R.id.ll_bank);
        SelectorPayBankCardActivity cards = AppFlow.next(money, SelectorPayBankCardActivity.class);
        // Only the first card is listed.
        cardRow(cards, 1, "0123");
        click(cards, R.id.tv_right);
        AddBankCardActivity add2 = AppFlow.next(cards, AddBankCardActivity.class);
        chooseBank(add2, 1);
        type(add2, R.id.et_name, "王五", R.id.et_bank_num, CARD_A, R.id.et_bank, "雁塔支行");
        click(add2, R.id.btn_ok);
        // A card already bound is refused in a dialog, and the number field is cleared.
        answer("该银行卡已经绑定过,请绑定其他银行卡", false);
        assertEquals("", text(add2, R.id.et_bank_num));
        GetMoneyToMeActivity money2 = added(add2, CARD_B);
        // Adding the second card closes the earlier withdrawal screen and the card list, and opens
        // a new withdrawal screen on bank row 1.
        assertTrue(money.isFinishing() && cards.isFinishing());
        assertEquals("中国建设银行", text(money2, R.id.tv_bank_name));

        // B, the withdrawal card, is ticked and cannot be deleted; A is chosen
        click(money2, R.id.ll_bank);
        cards = AppFlow.next(money2, SelectorPayBankCardActivity.class);
        // The new card, B, is the withdrawal card, so it is ticked and its delete is refused.
        int b = cardRow(cards, 2, "4567");
        ListView list = list(cards, R.id.lv_bank);
        assertEquals(View.VISIBLE, visibility(row(list, b), R.id.iv_selector));
        refused(row(list, b), R.id.btn_delete, "目前该银行卡被选为提现卡,不能进行删除操作");
        // Tapping the other row chooses card A and returns to the withdrawal screen.
        click(row(list, 1 - b), R.id.ll_content);
        AppFlow.answer(money2, cards);
        assertEquals("(尾号0123)", text(money2, R.id.tv_card_num));

        // now B can go
        click(money2, R.id.ll_bank);
        cards = AppFlow.next(money2, SelectorPayBankCardActivity.class);
        list = list(cards, R.id.lv_bank);
        // With A chosen, deleting B leaves one row, card A.
        click(row(list, cardRow(cards, 2, "4567")), R.id.btn_delete);
        awaitRows(list, 1);
        assertEquals("(尾号0123)", text(row(list, 0), R.id.tv_num));
    }

    static int background(View row) {
        // The resource id the background was created from tells the used and unused coupon art
        // apart.
        return shadowOf(row.findViewById(R.id.ll_bg).getBackground()).getCreatedFromResId();
    }

    @Test
    public void couponsAreListedWithTheirStateAndACodeRedeemsOne() {
        MainActivity main = launchLoggedIn();
        click(page(3), R.id.iltv_coupon);
        MyCouponActivity coupons = AppFlow.next(main, MyCouponActivity.class);
        // A new account starts with no coupons.
        await("no coupons", coupons, R.id.ll_empty, View.VISIBLE);
        refused(coupons, R.id.tv_exchange, "兑换码不能为空");
        type(coupons, R.id.et_youhui_code, "XUECHE200");
        click(coupons, R.id.tv_exchange);
        awaitToast("兑换成功");
        ListView list = list(coupons, R.id.lv_coupon);
        awaitRows(list, 1);
        assertEquals(View.GONE, visibility(coupons, R.id.ll_empty));
        View row = row(list, 0);
        // The redeemed coupon shows its value, rule, minimum and validity on the unused
        // background.
        assertEquals("200 满3000减200 满3000元可用", text(row, R.id.tv_money) + " " + text(row, R.id.tv_coupon) + " " + text(row, R.id.tv_usable));
        assertEquals("有效期 : 2024-01-01 至 2030-12-31", text(row, R.id.tv_time));
        assertEquals(R.drawable.youhuiquan, background(row));

        // an order (as the order form sends it) uses the coupon up; the next load shows it used
        Map<String, String> order = new HashMap<>();
        // Keys and values alternate, and the coupon id comes from the list's first item.
        String[] fields = {"sign", ConfigConstants.SIGN, "uid", "10001", "token", ConfigConstants.getToken(main), "uname", "张三",
                "tel", STUDENT_TEL, "idcard", "610102199001011234", "cateid", "1", "status", "1", "emoney", "3400",
                "couponid", ((CouponInfoEntity.DataBean) list.getAdapter().getItem(0)).couponid};
        for (int i = 0; i < fields.length; i += 2) {
            order.put(fields[i], fields[i + 1]);
        }
        // The order is sent through the app's own service and read with toBlocking; "2000" marks
        // success.
        assertEquals("2000", HttpManager.getInstence().getLearnCarService().createOrder(order).toBlocking().first().code);
        // Redeeming a second code reloads the list, which then holds two rows.
        type(coupons, R.id.et_youhui_code, "XINREN100");
        click(coupons, R.id.tv_exchange);
        awaitRows(list, 2);
        // The rows are told apart by amount, and the 200 coupon now has the used background.
        int used = text(row(list, 0), R.id.tv_money).equals("200") ? 0 : 1;
        assertEquals(R.drawable.youhuiquan_use, background(row(list, used)));
        assertEquals(R.drawable.youhuiquan, background(row(list, 1 - used)));
    }

    @Test
    public void messagesAreListedAndOneWithALinkOpensItsPage() {
        MainActivity main = launchLoggedIn();
        click(main, R.id.iv_message);
        MessageActivity messages = AppFlow.next(main, MessageActivity.class);
        ListView list = list(messages, R.id.lv_message);
        // The server sends two messages; the first carries a link.
        awaitRows(list, 2);
        assertEquals("暑期报名开始啦 2024-06-01 09:00:00 约车提醒", text(row(list, 0), R.id.tv_message_titile) + " "
                + text(row(list, 0), R.id.tv_message_time) + " " + text(row(list, 1), R.id.tv_message_titile));
        click(row(list, 1), R.id.message_view);
        // The second message has no link, so tapping it starts nothing.
        assertNull(shadowOf(messages).getNextStartedActivity());
        click(row(list, 0), R.id.message_view);
        WebActivity page = AppFlow.next(messages, WebActivity.class);
        assertEquals("暑期报名开始啦", page.tvCenter.getText().toString());
        // The link is the server base from the StubServer property plus the news path.
        assertEquals(System.getProperty(StubServer.PROPERTY) + "Api/News/getNews/id/34", page.getIntent().getStringExtra("url"));
    }

    /** A tapped notification whose link names a screen of the mine package opens it, with its title bar. */
    static BaseActivity pushOpens(MainActivity main, String screen) throws ClassNotFoundException {
        main.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"app://com.zennevo.yylearncar." + screen + "?id=7\"}"));
        AppFlow.idle();
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        // The opened screen is the named class in the mine package, whatever package the link
        // gives.
        assertEquals(MyAdviseActivity.class.getPackage().getName() + "." + screen, opened.getComponent().getClassName());
        // The receiver must add FLAG_ACTIVITY_NEW_TASK, and the test checks that it did.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The screen is built with the same intent and set up through create, start and resume.
        BaseActivity a = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                .asSubclass(BaseActivity.class), opened).setup().get();
        assertEquals(View.VISIBLE, a.rlTitleBar.getVisibility());
        return a;
    }

    @Test
    public void theScreensAPushLinkOpensShowTheirTitleBar() throws ClassNotFoundException {
        MainActivity main = launch();
        // each with the back arrow and the title it sets; the bare ApplyDetailActivity sets no title
        BaseActivity screen = null;
        for (String s : new String[]{"MyAdviseActivity 我的建议", "MyNotifyActivity 我的通知", "MyDrivingLicenseActivity 我的驾校",
                "MyPersonActivity 我的驾校", "MyRepairActivity 学车", "ApplyDetailActivity ", "MyDealActivity 学车协议"}) {
            // The limit -1 keeps a trailing empty part, so "ApplyDetailActivity " gives an empty
            // expected title.
            String[] name = s.split(" ", -1);
            screen = pushOpens(main, name[0]);
            assertEquals(s, View.VISIBLE, screen.ivBack.getVisibility());
            assertEquals(s, name[1], screen.tvCenter.getText().toString());
        }
        // After the loop, screen is the last one built, MyDealActivity, whose video view plays the
        // deal_video raw resource.
        assertEquals(View.VISIBLE, screen.tvCenter.getVisibility());
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.vv));
        assertEquals("android.resource://com.zennevo.yylearncar/" + R.raw.deal_video, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
