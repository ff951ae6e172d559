/*
 * Declares the HTTP endpoints for Retrofit to implement: listing and deleting social networks,
 * getting sign-in and re-auth URLs, creating a user and fetching or deleting alerts. Every method
 * is a suspend call that sends an X-Transaction header and returns a Retrofit Response, so a
 * non-2xx status comes back inside the Response instead of being thrown.
 */
package app.social

import monitoring.model.AccessToken
import monitoring.model.AlertFilter
import monitoring.model.AlertList
import monitoring.model.Account2
import monitoring.model.UserRecord
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface SocialApi {
    @GET("social_networks")
    suspend fun getSocialNetworks(
        @Header("X-Transaction") transaction: String
    ): Response<List<Account2>>

    /**
     * Response<Unit> carries no body, so the outcome is read from the status code.
     */
    @DELETE("social_networks/{social_network_id}")
    suspend fun deleteSocialNetwork(
        @Path("social_network_id") id: String,
        @Header("X-Transaction") transaction: String
    ): Response<Unit>

    @GET("social_url")
    suspend fun getSocialUrl(
        @Query("network") network: String,
        @Query("redirect_url") redirectUrl: String,
        @Header("X-Transaction") transaction: String
    ): Response<AccessToken>

    @GET("re_auth_social_url")
    suspend fun getReAuthSocialUrl(
        @Query("social_network_id") socialNetworkId: String,
        @Query("redirect_url") reDirectUrl: String,
        @Header("X-Transaction") transaction: String
    ): Response<AccessToken>

    @GET("user/get_supported_network")
    suspend fun getSupportedNetwork(
        @Header("X-Transaction") transaction: String
    ): Response<List<String>>

    @POST("user")
    suspend fun createUser(
        @Body filter: AlertFilter,
        @Header("X-Transaction") transaction: String
    ): Response<UserRecord>

    @DELETE("alerts/{alert_id}")
    suspend fun deleteAlert(
        @Path("alert_id") id: String,
        @Header("X-Transaction") transaction: String
    ): Response<Unit>

    /**
     * Both query parameters have defaults and come before the required header, so a caller that
     * omits them must pass transaction by name.
     */
    @GET("alerts")
    suspend fun getSocialMediaMonitoringAlert(
        @Query("alert_ids") alertId: String = "",
        @Query("network") network: String = "",
        @Header("X-Transaction") transaction: String
    ): Response<AlertList>
}
