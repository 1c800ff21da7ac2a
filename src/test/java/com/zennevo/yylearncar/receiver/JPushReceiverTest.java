package com.zennevo.yylearncar.receiver;

import android.app.Application;
import android.content.Intent;

import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.mine.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private static Intent open(Application app, String extra) {
        // The category is the app's package name, which is the category the receiver listens for.
        // The JSON goes in JPushInterface.EXTRA_EXTRA.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        AppFlow.idle();
        // Takes the started intent off the queue, so the second call in the test sees only the
        // second notification's intent.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A tapped notification opens its web page, or the screen of view.activity.mine its app:// url names. */
    @Test
    public void openedNotificationOpensItsWebPageOrScreen() {
        AppFlow.launch();
        Application app = RuntimeEnvironment.getApplication();
        Intent web = open(app, "{\"url\":\"http://news.example/id/34\",\"title\":\"暑期报名开始啦\"}");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.example/id/34", web.getStringExtra("url"));
        assertEquals("暑期报名开始啦", web.getStringExtra("title"));
        // The receiver starts the screen from a non-Activity context, which Android only allows
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent screen = open(app, "{\"url\":\"app://com.zennevo.yylearncar.MessageActivity?id=2\"}");
        assertEquals(MessageActivity.class.getName(), screen.getComponent().getClassName());
    }
}
