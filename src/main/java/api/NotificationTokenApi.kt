package api

import com.quavidex.client.companion.api.data.dto.NotificationTokenDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The push token the companion server reaches the line's device with.
 */
interface NotificationTokenApi {
    @PUT("v1/carriers/{carrierId}/lines/{ctn}/notificationToken")
    fun putToken(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String, @Body token: NotificationTokenDTO): Call<Void>
}
