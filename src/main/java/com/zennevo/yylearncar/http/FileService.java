/*
 * Retrofit call that fetches one fixed activity image as a raw ResponseBody Observable.
 */
package com.zennevo.yylearncar.http;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

import rx.Observable;

public interface FileService {

    @GET("Asset/activity/activity.jpg")
    Observable<ResponseBody> downloadFile();

}
