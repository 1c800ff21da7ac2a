/*
 * Drives MainActivity against StubServer with Robolectric shadows. It covers the version-update
 * dialog for each network state, leaving the app with a double back press, and the title bar's
 * phone, message and map icons. It also covers the toasts and tab reloads when connectivity
 * changes, and the registration of the connectivity receiver over onStart and onStop. The network
 * helper sets the active network the app sees. dialogTitled checks the most recent dialog, so a
 * test must look at a dialog before any later one opens.
 */
package com.zennevo.yylearncar.view.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevo.stubserver.StubServer;
import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;
import com.zennevo.yylearncar.receiver.JudgeNetIsConnectedReceiver;
import com.zennevo.yylearncar.view.activity.apply.MoreNetDotActivity;
import com.zennevo.yylearncar.view.activity.mine.LoginActivity;
import com.zennevo.yylearncar.view.activity.mine.MessageActivity;

import okio.Okio;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only the latest dialog is checked, and the test fails unless its title matches.
     */
    private static Dialog dialogTitled(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        return d;
    }

    /**
     * A negative type clears the active network, so the app sees no connection. Any other value
     * installs a connected network of that ConnectivityManager type, such as TYPE_WIFI or
     * TYPE_MOBILE.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A second after the start the newer APK is offered; "更新" downloads it from the stand-in server and opens the installer. */
    @Test
    public void newerVersionIsOfferedAndDownloadedForTheInstaller() throws Exception {
        MainActivity main = AppFlow.launch();
        network(ConnectivityManager.TYPE_WIFI);
        // Moves the main looper's clock one second ahead so the delayed version check runs. The
        // dialog is only shown once the server's reply is handled, hence the wait that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.waitUntil("version dialog", () -> !ShadowDialog.getShownDialogs().isEmpty()
            && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        Dialog d = dialogTitled("版本更新");
        // The dialog's message is the "mess" field of the server's "apk" object.
        assertEquals(StubServer.data().getAsJsonObject("apk").get("mess").getAsString(),
                ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        // The right button is "更新". On Wi-Fi it closes the dialog and starts the download straight
        // away.
        d.findViewById(R.id.dialog_right).performClick();
        assertFalse(d.isShowing());
        assertTrue(ShadowToast.showedToast("正在后台下载更新"));
        // The installer intent is started only after the download finishes off the main thread.
        AppFlow.waitUntil("installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved to the app's external Download directory under a fixed name. The
        // following lines fetch the served file again and compare both copies byte for byte.
        File apk = new File(main.getExternalFilesDir("Download"), "yylearncar.apk");
        try (InputStream served = new URL("http://api.driving-school.example/Asset/apk/yylearncar_1.0.7.apk").openStream()) {
            assertArrayEquals(Okio.buffer(Okio.source(served)).readByteArray(), Files.readAllBytes(apk.toPath()));
        }
    }

    /** "取消" (force "1") only closes; on mobile data "更新" asks first; without a network it refuses. */
    @Test
    public void versionDialogCancelsAndAsksFirstOnMobileOrRefusesWithoutNetwork() {
        MainActivity main = AppFlow.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.waitUntil("version dialog", () -> !ShadowDialog.getShownDialogs().isEmpty()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        Dialog update = dialogTitled("版本更新");
        update.findViewById(R.id.dialog_left).performClick(); // force "1": only closes
        assertFalse(update.isShowing());
        assertFalse(main.isFinishing());

        // The same dialog object is shown again so each network case goes through the same right
        // button.
        update.show();
        network(ConnectivityManager.TYPE_MOBILE);
        update.findViewById(R.id.dialog_right).performClick();
        // On mobile data a second dialog asks for confirmation before downloading, and its left
        // button just closes it.
        Dialog ask = dialogTitled("温馨提示");
        assertEquals("处于移动网络,是否下载!", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.dialog_left).performClick();
        assertFalse(ask.isShowing());

        update.show();
        // With no active network, the right button shows a toast and no dialog opens.
        network(-1);
        update.findViewById(R.id.dialog_right).performClick();
        assertTrue(ShadowToast.showedToast("网络不可用,请检查网络"));
    }

    /** Back once asks; again after more than two seconds asks again; again within two leaves the app. */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = AppFlow.launch();
        main.onBackPressed();
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(main.isFinishing());
        Thread.sleep(2100); // the app measures the two seconds on the wall clock
        main.onBackPressed(); // too late: asks again
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the previous one, so the activity finishes and
        // the process is killed.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** Phone: the hotline dialog dials; message: login first, then the messages; map: the map. */
    @Test
    public void titleBarDialsOpensMessagesOrLoginAndTheMap() {
        MainActivity main = AppFlow.launch();
        // The phone icon is tapped after switching to the ll_mine tab.
        main.findViewById(R.id.ll_mine).performClick();
        main.findViewById(R.id.iv_phone).performClick();
        Dialog d = dialogTitled("客服专线");
        // The right button dials: the intent is ACTION_DIAL with a tel: URI, so the call is not
        // placed yet.
        d.findViewById(R.id.dialog_right).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123456789", dial.getDataString());
        assertFalse(d.isShowing());

        main.findViewById(R.id.iv_message).performClick();
        // Without a login the message icon opens LoginActivity instead of the messages.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppFlow.login(main);
        main.findViewById(R.id.iv_message).performClick();
        AppFlow.next(main, MessageActivity.class);

        main.findViewById(R.id.ll_apply).performClick();
        // The "more branches" link is tapped only after the package list has loaded.
        AppFlow.waitUntil("packages", () -> ((RecyclerView) main.findViewById(R.id.rv_set_meal)).getAdapter() != null);
        main.findViewById(R.id.tv_more_net_dot).performClick();
        BaseActivity more = AppFlow.next(main, MoreNetDotActivity.class);
        more.findViewById(R.id.iv_map_icon).performClick();
        AppFlow.next(more, MapActivity2.class);
    }

    /** Connection lost: NetErr; back: NetOk and the sign-up and diary tabs load the server's data again. */
    @Test
    public void networkDropAndReturnAreToldAndTabsReload() {
        MainActivity main = AppFlow.launch();
        AppFlow.waitUntil("packages", () -> ((RecyclerView) main.findViewById(R.id.rv_set_meal)).getAdapter() != null);
        network(-1);
        // EXTRA_NO_CONNECTIVITY set to true, together with no active network, makes the receiver
        // report the NetErr toast.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        AppFlow.idle();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.NetErr)));

        // The server's first package is renamed while the connection is down, so seeing the new
        // title proves both tabs fetched again after the NetOk broadcast.
        StubServer.data().getAsJsonArray("packages").get(0).getAsJsonObject().addProperty("title", "夜间班");
        network(ConnectivityManager.TYPE_WIFI);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppFlow.idle();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.NetOk)));
        RecyclerView meals = (RecyclerView) main.findViewById(R.id.rv_set_meal);
        ListView diary = (ListView) main.findViewById(R.id.lv_driving);
        // The diary list's adapter holds package DataBeans. Both its first item and the sign-up
        // list's first row must show the new title.
        AppFlow.waitUntil("reload", () -> diary.getAdapter() != null && diary.getAdapter().getCount() > 0
                && "夜间班".equals(((LearnCarSetMealEntity.DataBean) diary.getAdapter().getItem(0)).title)
                && meals.findViewHolderForAdapterPosition(0) != null
                && ((TextView) meals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_drive_item)).getText().toString().equals("夜间班"));
    }

    /** The receiver lives from onStart to onStop: one per shown screen, none left behind. */
    @Test
    public void connectivityReceiverIsDroppedOnStop() {
        MainActivity main = AppFlow.launch();
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(1, receivers(app, change));
        Instrumentation screens = ShadowInstrumentation.getInstrumentation();
        // After onStop no JudgeNetIsConnectedReceiver matches the broadcast, and restarting the
        // activity registers exactly one again.
        screens.callActivityOnStop(main); // another screen covers it
        assertEquals(0, receivers(app, change));
        screens.callActivityOnRestart(main);
        screens.callActivityOnStart(main);
        assertEquals(1, receivers(app, change));
    }

    /**
     * Counts only the app's receivers that are JudgeNetIsConnectedReceiver and match the intent,
     * ignoring any other receivers.
     */
    private static int receivers(Application app, Intent intent) {
        int n = 0;
        for (android.content.BroadcastReceiver r : shadowOf(app).getReceiversForIntent(intent)) {
            if (r instanceof JudgeNetIsConnectedReceiver) n++;
        }
        return n;
    }
}
