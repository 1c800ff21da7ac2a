/*
 * download starts an asynchronous OkHttpUtils GET whose FileCallBack writes the body to
 * yylearncar.apk in the app's external Download folder. On success the saved file goes to install,
 * which opens the system package installer. On failure the error is logged and the user gets a
 * toast. Every download writes to the same file name.
 */
package com.zennevo.yylearncar.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads the update APK into the app's external Download folder, then opens the installer.
 */
public class DownloadUtil {
    private final Context context;

    public DownloadUtil(Context context) {
        this.context = context;
    }

    public void download(String url) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        ToastUtil.showMsg(context, "正在后台下载更新");
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(dir.getAbsolutePath(), "yylearncar.apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoggerUtil.systemOut(e.toString());
                ToastUtil.showMsg(context, "下载失败,请稍后重试");
            }

            @Override
            public void onResponse(File response, int id) {
                // response is the saved APK file in that folder.
                install(response);
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file:// Uri may not leave the app, so the file goes through FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work from a context that is not an activity. The read grant
        // lets the installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
