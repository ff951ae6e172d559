package app.api

import com.quavidex.client.companion.api.data.dto.PreferredLanguageDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The language the companion server uses for one line's texts.
 */
interface LanguageStore {
    @PUT("v1/carriers/{carrierId}/lines/{ctn}/preferredLanguage")
    fun putPreferredLanguage(
        @Path("carrierId") carrierId: String,
        @Path("ctn") ctn: String,
        @Body language: PreferredLanguageDTO,
    ): Call<Void>
}
