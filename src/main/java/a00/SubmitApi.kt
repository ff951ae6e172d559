package a00

import com.quavidex.client.companion.api.data.dto.UserReportDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends a user's report of a number to the companion server.
 */
interface SubmitApi {
    @POST("v1/reports")
    fun submit(@Body report: UserReportDTO): Call<Void>
}
