package com.zennevo.yylearncar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevo.stubserver.StubServer;
import com.zennevo.yylearncar.view.activity.GuideActivity;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.activity.mine.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in server, walks the app from its launcher as a user does, follows
 * started activities and waits for the server's answers on the main looper.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /**
     * Fresh server state and fresh page fragments: the app keeps its pages in static factories,
     * which live as long as the class loader, across tests.
     */
    public static void reset() {
        SCREENS.clear();
        StubServer.start();
        clearStaticMap("com.zennevo.yylearncar.view.fragment.home.HomeFragmentFactory", "savedFragment");
        clearStaticMap("com.zennevo.yylearncar.view.fragment.exercise.SubjectFragmentFactory", "savedFragment");
        clearStaticMap("com.zennevo.yylearncar.view.fragment.exercise.LightVoiceFragmentFactory", "savedFragment");
    }

    private static void clearStaticMap(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher through the guide pages to MainActivity, as a user taps. */
    public static MainActivity launch() {
        reset();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        View start = pager.findViewById(R.id.tv_start);
        assertNotNull("start button on the last guide page", start);
        assertTrue(start.performClick());
        return next(guide, MainActivity.class);
    }

    /** The controllers of the screens next() opened, to end them as the system does. */
    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();

    /** The activity that {@code from} started last, created and resumed from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SCREENS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** A finished screen that next() opened, paused, stopped and destroyed as the system does. */
    public static void end(Activity a) {
        assertTrue(a.isFinishing());
        SCREENS.remove(a).pause().stop().destroy();
    }

    /** The seeded student of the stand-in server's data. */
    public static final String STUDENT_TEL = "13800138000";
    public static final String STUDENT_PASSWORD = "123456";

    /**
     * Logs in from the mine tab as a user does: a row that needs a login opens LoginActivity, whose
     * password page signs the seeded student in. Returns the login screen (finished by then).
     */
    public static LoginActivity login(MainActivity main) {
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.iltv_order).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(STUDENT_TEL);
        ((EditText) login.findViewById(R.id.et_password)).setText(STUDENT_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login", () -> SharedPreferencesUtil.getBoolean(main, "isLogin", false));
        return login;
    }

    /** The text of the TextView {@code id} in a screen: an Activity or a View. */
    public static String text(Object screen, int id) {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (answers arrive from the server's thread). */
    public static void waitUntil(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs {@code steps} while the stand-in server keeps its answers back (its handler waits for the
     * server's lock), then gives any answer half a second to reach the main looper: a screen that
     * the steps left takes no late answer. A crash on the main thread, which ends the app on a
     * device, fails the test.
     */
    public static void answerLate(Runnable steps) {
        Object server;
        try {
            Field f = StubServer.class.getDeclaredField("running");
            f.setAccessible(true);
            server = f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            synchronized (server) {
                steps.run();
            }
            long end = System.currentTimeMillis() + 500;
            waitUntil("half a second", () -> System.currentTimeMillis() > end);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        if (crash[0] != null) {
            throw new AssertionError("the app crashed on a late answer", crash[0]);
        }
    }

    /** Hands a finished screen's result to the activity that started it for one, as the system does. */
    public static void answer(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }
}
