package com.quavidex.api.data.api;

import async.VaultManager;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CacheApi {
    /**
     * The full URL comes from each call. The streamed body must be closed by the caller.
     */
    @Streaming
    @GET
    VaultManager<ResponseBody> downloadFile(@Url String fileUrl);
}
