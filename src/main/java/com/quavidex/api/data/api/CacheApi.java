/*
 * Retrofit call that streams a file from a full URL.
 */
package com.quavidex.api.data.api;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CacheApi {
    /**
     * Returning the bare ResponseBody means a non-2xx reply reaches the subscriber as an error,
     * not as a body.
     */
    @Streaming
    @GET
    Single<ResponseBody> downloadFile(@Url String fileUrl);
}
