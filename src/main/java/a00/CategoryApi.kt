/*
 * Declares Retrofit calls for one line's call handling, each addressed by carrier id and line
 * number in the path; nothing is sent until the returned Call is executed or enqueued. The
 * non-contact and disposition settings each pair a GET with a PUT of the same DTO at the same
 * path, so a value read can be edited and written back.
 */
package a00

import com.quavidex.client.companion.api.data.dto.CategoryStatusDTO
import com.quavidex.client.companion.api.data.dto.CategoryStatusListDTO
import com.quavidex.client.companion.api.data.dto.NonContactBlockingConfigDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The companion server's handling of calls by category (allow, voicemail or block) for one line,
 * and of calls from numbers that are not in the user's contacts.
 */
interface CategoryApi {
    @GET("v1/carriers/{carrierId}/lines/{ctn}/nonContactBlocking")
    fun getNonContactBlockingStatus(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String): Call<NonContactBlockingConfigDTO>

    /**
     * A success carries no body, so only the HTTP status tells whether the config was stored.
     */
    @PUT("v1/carriers/{carrierId}/lines/{ctn}/nonContactBlocking")
    fun putNonContactBlockingStatus(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String, @Body config: NonContactBlockingConfigDTO): Call<Void>

    @GET("v1/carriers/{carrierId}/lines/{ctn}/dispositionConfig")
    fun getDispositionConfig(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String): Call<CategoryStatusListDTO>

    @PUT("v1/carriers/{carrierId}/lines/{ctn}/dispositionConfig")
    fun putDispositionConfig(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String, @Body config: CategoryStatusListDTO): Call<Void>

    /**
     * Decoded as a Set, so entries equal under the DTO's equals collapse into one.
     */
    @GET("v1/carriers/{carrierId}/lines/{ctn}/dispositionCategories")
    fun getDispositionCategories(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String): Call<Set<CategoryStatusDTO>>
}
