/*
 * Declares Retrofit calls on one line's hashed contacts, addressed by carrier id and line number.
 * The status GET reports the upload state, and DELETE takes no body.
 */
package a00

import com.quavidex.client.companion.api.data.dto.HashedContactDTO
import com.quavidex.client.companion.api.data.dto.UpdateHashedContactPostDTO
import com.quavidex.client.companion.api.data.dto.UploadStatusResponseDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The user's contacts as anonymized hashes, kept on the companion server so calls from them are
 * always let through.
 */
interface ContactsApi {
    @GET("v1/carriers/{carrierId}/lines/{ctn}/contacts/status")
    fun getInitialUploadStatus(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String): Call<UploadStatusResponseDTO>

    /**
     * PUT and POST share this path but differ in method and body type: a whole set of
     * HashedContactDTO here, UpdateHashedContactPostDTO items in the POST below.
     */
    @PUT("v1/carriers/{carrierId}/lines/{ctn}/contacts")
    fun putContacts(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String, @Body contacts: Set<HashedContactDTO>): Call<Void>

    @POST("v1/carriers/{carrierId}/lines/{ctn}/contacts")
    fun postContacts(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String, @Body contacts: Set<UpdateHashedContactPostDTO>): Call<Void>

    /**
     * Only the HTTP status tells whether the contacts were removed.
     */
    @DELETE("v1/carriers/{carrierId}/lines/{ctn}/contacts")
    fun deleteContacts(@Path("carrierId") carrierId: String, @Path("ctn") ctn: String): Call<Void>
}
