/*
 * A static list: screens add themselves, finishAllActivity ends each one still running and empties
 * the list, and AppExit then kills the process.
 */
package com.zennevo.yylearncar.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Screens registered to be finished together.
 */
public class ActivityUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            // Screens already finishing are dropped first, so the list does not keep dead
            // activities.
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, since removing inside a for-each would throw
        // ConcurrentModificationException.
        activities.clear();
    }

    /** Finishes the registered screens and ends the process. */
    public static void AppExit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
