package app.api

import com.quavidex.client.companion.api.data.dto.CallLogDTO
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The calls the carrier network handled for one line, as the companion server logs them.
 */
interface CallLogApi {
    @GET("v1/carriers/{carrierId}/lines/{ctn}/callLog")
    fun getCallLog(
        @Path("carrierId") carrierId: String,
        @Path("ctn") ctn: String,
        @Query("since") since: Long,
        @Query("externalCalls") externalCalls: Boolean,
    ): Call<MutableList<CallLogDTO>>

    @DELETE("v1/carriers/{carrierId}/lines/{ctn}/callLog")
    fun deleteCallLog(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String): Call<Void?>
}
