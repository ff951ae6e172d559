/*
 * Retrofit call that streams a file from an absolute URL and sends an ETag header with it.
 */
package com.quavidex.api.data.api;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AssetDownloadApi {

    @Streaming
    @GET
    Single<Response<ResponseBody>> downloadFile(@Url String fileUrl, @Header("ETag") String etagString);
}
