/*
 * Retrofit call that posts an installation's settings as JSON.
 */
package com.quavidex.api.data.api;

import com.quavidex.api.data.dto.SendServiceOptInDTO;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BootstrapApi {
    /**
     * The content-type header marks the body as version 2_0, and installationId fills the path
     * segment.
     */
    @POST("installations/{installation_id}/settings")
    @Headers("Content-type: application/json; version=2_0")
    Single<Response<Void>> postUserSettings(@Path("installation_id") String installationId, @Body SendServiceOptInDTO requestDto);
}
