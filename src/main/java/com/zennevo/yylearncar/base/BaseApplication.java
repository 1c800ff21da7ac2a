/*
 * Runs process-wide setup when the application starts. It publishes the application context
 * through a static field, then initializes the ZXing display options, Umeng analytics and JPush,
 * each with debug logging off. The nested MyHandler prints an uncaught exception, reports its text
 * to Umeng and exits through ActivityUtil.
 */
package com.zennevo.yylearncar.base;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.mob.MobApplication;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zennevo.yylearncar.utils.ActivityUtil;

public class BaseApplication extends MobApplication {

	public static Context applicationContext;
	public static boolean isDebug = false;
	public static boolean isHasNetConnections = true;
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the SDK calls below, because each of them receives this context.
		applicationContext= getApplicationContext();
		ZXingLibrary.initDisplayOpinion(applicationContext);
		initumeng();
		initJPush();
	}
	/**
	 * 初始化极光
	 */
	private void initJPush() {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(applicationContext);            // 初始化 JPush
	}

	private void initumeng(){
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setCatchUncaughtExceptions(true);
	}

	class MyHandler implements Thread.UncaughtExceptionHandler{

		@Override
		public void uncaughtException(Thread t, Throwable ex) {
			ex.printStackTrace();
			MobclickAgent.reportError(applicationContext, ex.toString());
			ActivityUtil.AppExit();

		}
	}

}
