// Stand-in for Mob's com.mob.MobApplication (the Application base class that starts the Mob/ShareSDK
// service). No Mob service here: a plain Application.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
