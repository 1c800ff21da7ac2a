package com.zennevo.yylearncar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.zennevo.stubserver.StubServer;
import com.zennevo.yylearncar.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start harness, not part of the test run (README: "Start the app"): starts the stand-in
 * server on this machine, starts the app under Robolectric from the launcher the manifest names,
 * goes on to MainActivity as a user would, prints the texts the screen shows and saves a
 * screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StubServer.start());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launcher: " + launcher.getName());
        Activity guide = Robolectric.buildActivity(launcher, launch).setup().get();

        // a user swipes through the guide pages and taps the start button on the last one
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        AppFlow.idle();
        pages.findViewById(R.id.tv_start).performClick();
        MainActivity main = AppFlow.next(guide, MainActivity.class);
        // the sign-up tab loads packages, adverts and branches from the server
        Thread.sleep(1500);
        AppFlow.idle();

        System.out.println("MainActivity shows:");
        printTexts(main.getWindow().getDecorView());
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/start-screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        StubServer.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
