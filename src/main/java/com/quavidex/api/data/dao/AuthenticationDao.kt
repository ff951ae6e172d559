/*
 * Adds token clearing and retrieval on top of the inherited authentication endpoints, in both
 * Observable and blocking forms.
 */
package com.quavidex.api.data.dao

import io.reactivex.rxjava3.core.Observable
import com.quavidex.api.data.api.v2.AuthenticationApi
import com.quavidex.api.data.dto.v2.AuthenticationTokenResponseDTO
import com.quavidex.api.data.model.TokenInfo

interface AuthenticationDao : AuthenticationApi {

    fun clearAuthToken()

    fun getAuthToken(): Observable<AuthenticationTokenResponseDTO>

    fun getAuthToken(clearTokenIfFromService: Boolean, forceFromService: Boolean): Observable<AuthenticationTokenResponseDTO>

    /**
     * Returns a nullable string, while getAuthTokenInfoSync promises a non-null TokenInfo.
     */
    fun getAuthTokenSync(): String?

    fun getAuthTokenFromPrefs(): String?

    fun getAuthTokenInfoSync(): TokenInfo
}
