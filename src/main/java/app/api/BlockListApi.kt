/*
 * Declares the Retrofit calls for one line's block list and allow list, each list with the same
 * three operations on the same path: GET reads the whole set, POST adds one number, and DELETE
 * removes the one number sent in the body. Every method returns an unsent Call that the caller
 * must execute or enqueue, as ComposeErrorHandler does.
 */
package app.api

import com.quavidex.client.companion.api.data.dto.TypedNumberDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The companion server's block and allow lists of one line, named by carrier and line number.
 */
interface BlockListApi {
    @GET("v1/carriers/{carrierId}/lines/{ctn}/blockList")
    fun getBlockList(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String): Call<Set<TypedNumberDTO>>

    @POST("v1/carriers/{carrierId}/lines/{ctn}/blockList")
    fun addBlockNumber(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String, @Body number: TypedNumberDTO): Call<Void>

    @HTTP(method = "DELETE", path = "v1/carriers/{carrierId}/lines/{ctn}/blockList", hasBody = true)
    fun removeBlockNumber(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String, @Body number: TypedNumberDTO): Call<Void>

    @GET("v1/carriers/{carrierId}/lines/{ctn}/allowList")
    fun getAllowList(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String): Call<Set<TypedNumberDTO>>

    @POST("v1/carriers/{carrierId}/lines/{ctn}/allowList")
    fun addAllowNumber(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String, @Body number: TypedNumberDTO): Call<Void>

    /**
     * Declared like removeBlockNumber, with the number taken off the allow list instead.
     */
    @HTTP(method = "DELETE", path = "v1/carriers/{carrierId}/lines/{ctn}/allowList", hasBody = true)
    fun removeAllowNumber(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String, @Body number: TypedNumberDTO): Call<Void>
}
