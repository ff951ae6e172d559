/*
 * Retrofit declarations of the version 3 caller profile calls: phone and event profile lookups by
 * posted request body, a cache info query and the hashed country list. Each call names version=3_0
 * in its media type, as Content-type on the posts and as Accept on the gets.
 */
package com.quavidex.api.data.api.v3

import reactive.MonitoredCompany
import com.quavidex.api.data.dto.EventProfileRequestDTO
import com.quavidex.api.data.dto.PhoneProfileRequestDTO
import com.quavidex.api.data.dto.ProfileCacheInfoDTO
import com.quavidex.api.data.dto.v2.HashCountriesDTO
import com.quavidex.api.data.dto.v3.EventProfileResponseDTO
import com.quavidex.api.data.dto.v3.PhoneProfileResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CallerProfileApi {

    @POST("phone_numbers/phoneProfile")
    @Headers("Content-type: application/json; version=3_0")
    fun getPhoneProfileResponse(@Body body: PhoneProfileRequestDTO): MonitoredCompany<Response<PhoneProfileResponseDTO>>

    @POST("phone_numbers/eventProfile")
    @Headers("Content-type: application/json; version=3_0")
    fun getEventProfileResponse(@Body body: EventProfileRequestDTO): MonitoredCompany<Response<EventProfileResponseDTO>>

    /**
     * All four query values are non-null strings, so every parameter is always sent, and the two
     * dates go out exactly as given, with no formatting here.
     */
    @GET("caches/profileCache")
    @Headers("Accept: application/json; version=3_0")
    fun getProfileCacheInfoResponse(
        @Query("profileScope") profileScope: String,
        @Query("cacheScope") cacheScope: String,
        @Query("languageCacheDate") languageCacheDate: String,
        @Query("profileCacheDate") profileCacheDate: String,
    ): MonitoredCompany<Response<ProfileCacheInfoDTO>>

    /**
     * Unlike the other three calls, this one yields the parsed body alone, without a Response
     * wrapper.
     */
    @GET("hash/hashCountries")
    @Headers("Accept: application/json; version=3_0")
    fun getHashedCountries(): MonitoredCompany<HashCountriesDTO>
}
