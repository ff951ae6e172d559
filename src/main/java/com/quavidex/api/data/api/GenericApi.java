/*
 * Retrofit calls with a caller-supplied URL and untyped payloads.
 */
package com.quavidex.api.data.api;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GenericApi {
    @GET
    Single<Response> get(@Url String fileUrl);

    /**
     * The body may be any object, and the configured converter decides how it is serialized.
     */
    @POST
    Single<Response<Void>> post(@Url String fileUrl, @Body Object body);
}
