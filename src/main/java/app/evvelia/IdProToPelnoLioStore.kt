package app.evvelia

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The URL protection backend: verify rates one URL, fetchTransaction gets the omit list. Paths
 * are relative to the folder of the backend's address.
 */
interface IdProToPelnoLioStore {
    @GET("verify")
    suspend fun verify(
        @Query("domain") domain: String,
        @Query("path") path: String?,
        @Query("scheme") scheme: String,
        @Header("X-Transaction") xTransaction: String,
        @Query("url") url: String,
    ): Response<ScanReport>

    @GET("omit")
    suspend fun fetchTransaction(
        @Header("X-Transaction") transactionId: String,
    ): Response<List<ThreatSummary>>
}
