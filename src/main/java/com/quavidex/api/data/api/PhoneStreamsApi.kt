/*
 * Retrofit declaration that downloads caller profiles as a stream, starting from a given index.
 */
package com.quavidex.api.data.api

import reactive.MonitoredCompany
import http.StreamingBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming

interface PhoneStreamsApi {

    @Streaming
    @GET("phone_numbers/streams/caller_profiles")
    fun getSCPCache(@Query("start") startIndex: String): MonitoredCompany<Response<StreamingBody?>?>
}
