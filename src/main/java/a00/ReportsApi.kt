package a00

import com.quavidex.client.companion.api.data.dto.PhoneStatisticsDTO
import com.quavidex.client.companion.api.data.dto.ReportsDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * What users have reported about a number, as the companion server counts and lists it.
 */
interface ReportsApi {
    @GET("v1/countries/{country}/numbers/{number}/reportCounts")
    fun getReportCounts(@Path("country") country: String, @Path("number") number: String): Call<PhoneStatisticsDTO>

    @GET("v1/reports")
    fun getReports(
        @Query("limit") limit: Int,
        @Query("commentsOnly") commentsOnly: Boolean,
        @Query("country") country: String,
        @Query("number") number: String,
    ): Call<ReportsDTO>
}
