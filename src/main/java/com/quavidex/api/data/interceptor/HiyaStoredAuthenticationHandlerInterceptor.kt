/*
 * Adds an Authorization Bearer header on every request. The token is the stored access token, or,
 * when none is stored, the first non-empty value emitted by tokenProvider.accessToken.
 * blockingFirst waits on the calling thread, so a call made with an empty store stalls until a
 * token arrives.
 */
package com.quavidex.api.data.interceptor

import ip0.l_2
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import sz.TokenProvider
import auth.storage.TokenStore

class HiyaStoredAuthenticationHandlerInterceptor(
    private val encryptedSharedPreferences: TokenStore,
    private val tokenProvider: TokenProvider
) : HiyaApiAuthInterceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val headerValue = encryptedSharedPreferences.getAccessToken() ?: ""
        val headerName = HiyaApiAuthInterceptor.REQUEST_HEADER_AUTHORIZATION

        val builder = request.newBuilder()

        // A null stored token is turned into "" above, so it takes the same path as an empty one.
        val observable = if (headerValue == "") {
            tokenProvider.accessToken.filter { it != "" }
        } else {
            l_2.just(headerValue)
        }

        val token = try {
            observable.blockingFirst()
        } catch (ex: Exception) {
            IOException(ex)
        }

        builder.apply {
            addHeader(headerName, HiyaApiAuthInterceptor.BEARER + token)
        }

        return chain.proceed(builder.build())
    }
}
