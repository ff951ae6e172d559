/*
 * Retrofit declarations for fetching caller profiles, one at a time or in batches, plus profile
 * cache info and hashed country data, all marked as version 2_0. Each profile endpoint is declared
 * twice: once returning the parsed DTO and once wrapped in Response, so callers that need the
 * status code or headers can get them.
 */
package com.quavidex.api.data.api.v2;

import com.quavidex.api.data.dto.EventProfileRequestDTO;
import com.quavidex.api.data.dto.ProfileCacheInfoDTO;
import com.quavidex.api.data.dto.v2.BatchEventProfileRequestDTO;
import com.quavidex.api.data.dto.v2.BatchEventProfileResponseDTOs;
import com.quavidex.api.data.dto.v2.EventProfileResponseDTO;
import com.quavidex.api.data.dto.v2.HashCountriesDTO;

import async.VaultManager;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CallerProfileApi {

    /**
     * Batch lookups go to the plural eventProfiles path; single lookups below use eventProfile.
     */
    @POST("phone_numbers/eventProfiles")
    @Headers("Content-type: application/json; version=2_0")
    VaultManager<BatchEventProfileResponseDTOs> getBatchEventProfile(@Body BatchEventProfileRequestDTO requestDTO);

    /**
     * Same request as the method above, but wrapped in Response so the status and headers stay
     * available.
     */
    @POST("phone_numbers/eventProfiles")
    @Headers("Content-type: application/json; version=2_0")
    VaultManager<Response<BatchEventProfileResponseDTOs>> getBatchEventProfileResponse(@Body BatchEventProfileRequestDTO requestDTO);

    @POST("phone_numbers/eventProfile")
    @Headers("Content-type: application/json; version=2_0")
    VaultManager<EventProfileResponseDTO> getEventProfile(@Body EventProfileRequestDTO requestDTO);

    @POST("phone_numbers/eventProfile")
    @Headers("Content-type: application/json; version=2_0")
    VaultManager<Response<EventProfileResponseDTO>> getEventProfileResponse(@Body EventProfileRequestDTO requestDTO);

    @GET("caches/profileCache")
    @Headers("Accept: application/json; version=2_0")
    VaultManager<Response<ProfileCacheInfoDTO>> getProfileCacheInfoResponse(@Query("profileScope") String profileScopes,
                                                                            @Query("cacheScope") String cacheScope, @Query("languageCacheDate") String languageCacheDate,
                                                                            @Query("profileCacheDate") String profileCacheDate);

    @GET("hash/hashCountries")
    @Headers("Accept: application/json; version=2_0")
    VaultManager<HashCountriesDTO> getHashedCountries();
}
