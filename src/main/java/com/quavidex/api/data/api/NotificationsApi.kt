/*
 * Retrofit declaration of the call that uploads a device's push token.
 */
package com.quavidex.api.data.api

import reactive.MonitoredCompany
import com.quavidex.api.data.dto.AugmentedFcmPushTokenDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface NotificationsApi {

    /**
     * The deviceId fills the path segment, and Response<Void> exposes only the HTTP status with no
     * parsed body.
     */
    @POST("devices/{deviceId}/pushToken")
    fun postToken(
        @Path("deviceId") deviceId: String,
        @Body augmentedFcmPushTokenDTO: AugmentedFcmPushTokenDTO
    ): MonitoredCompany<Response<Void>>
}
