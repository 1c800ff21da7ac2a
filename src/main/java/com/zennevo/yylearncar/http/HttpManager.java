/*
 * Creates the Retrofit services for the server over one OkHttpClient built when the class loads.
 * That client adds a device User-Agent and a five-minute public Cache-Control to each request and
 * keeps responses in a 10 MB disk cache. getInstence returns one shared manager.
 * getLearnCarService and getImageService each build their service on first call, against
 * SERVER_URL and SERVER_RESOUSE_URL respectively.
 */
package com.zennevo.yylearncar.http;

import android.os.Build;

import com.zennevo.yylearncar.constants.HttpUrlConstants;
import com.zennevo.yylearncar.utils.UiUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static HttpManager apiManager;


    //图片下载接口
    public FileService mFileService;


    //请求网络服务器地址
    private static ILearnCarService lcService;
    private static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            int maxAge = 300;
            Request request = chain.request().newBuilder()
                    .addHeader("User-Agent", Build.BRAND+"/"+Build.MODEL+"/"+Build.VERSION.RELEASE)
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
            return chain.proceed(request);
        }
    };
    /**
     * Evaluated during class initialization, so HttpManager must not be touched before
     * UiUtil.getContext() can return a Context to call getCacheDir on.
     */
    private static File httpCacheDirectory = new File(UiUtil.getContext().getCacheDir(), "learncar");
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static int cacheSize = 10 * 1024 * 1024;
    private static Cache cache = new Cache(httpCacheDirectory, cacheSize);
    /**
     * Registered as both a network and an application interceptor, so it runs once per call and
     * again for the request sent on the wire; cache hits skip the network pass.
     */
    private static OkHttpClient client = new OkHttpClient
            .Builder()
            .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
            .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
            .cache(cache)
            .build();
    public static HttpManager getInstence() {
        if (apiManager == null) {
            synchronized (HttpManager.class) {
                if (apiManager == null) {
                    apiManager = new HttpManager();
                }
            }
        }
        return apiManager;
    }

    /**
     * lcService is static and locked on the class, so every HttpManager shares one service.
     */
    public ILearnCarService getLearnCarService() {
        if (lcService == null) {
            synchronized (HttpManager.class) {
                if (lcService == null) {
                    lcService = new Retrofit.Builder()
                            .baseUrl(HttpUrlConstants.SERVER_URL)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(ILearnCarService.class);
                }
            }
        }
        return lcService;
    }

    /**
     * 获取图片下载接口
     *
     * @return
     */
    public FileService getImageService() {
        // mFileService is an instance field locked on this, unlike the static lcService. Its base
        // URL ends in a slash, as Retrofit requires, and the download path resolves under it.
        if (mFileService == null) {
            synchronized (this) {
                if (mFileService == null) {
                    mFileService = new Retrofit.Builder()
                            .baseUrl(HttpUrlConstants.SERVER_RESOUSE_URL)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(FileService.class);
                }
            }
        }
        return mFileService;
    }



}
