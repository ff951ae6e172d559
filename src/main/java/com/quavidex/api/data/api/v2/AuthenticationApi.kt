/*
 * Two Retrofit declarations of the same token endpoint that differ only in how the result is
 * delivered.
 */
package com.quavidex.api.data.api.v2

import io.reactivex.rxjava3.core.Observable
import com.quavidex.api.data.dto.v2.AuthenticationTokenResponseDTO
import com.quavidex.api.data.dto.v2.GrantsDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthenticationApi {

    @POST("auth/token")
    fun authenticate(
        @Body grants: GrantsDTO
    ): Observable<AuthenticationTokenResponseDTO>

    /**
     * Wrapping the result in Response lets callers read the status and headers, where authenticate
     * yields only the parsed body.
     */
    @POST("auth/token")
    fun authenticateWithResponse(
        @Body grants: GrantsDTO
    ): Observable<Response<AuthenticationTokenResponseDTO>>
}
