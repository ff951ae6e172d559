/*
 * Adds one token header to every request. The stored SNAP token comes first, then the TGuard token
 * under its own header name. When both are empty, a process-wide refresh callback runs and the
 * SNAP token is read again. setSnapAuthenticationObservable must be called before any request
 * arrives with no stored tokens, or that request fails with an IOException.
 */
package com.quavidex.api.data.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import auth.storage.TokenStore

class HiyaAegisSnapTokenInterceptor(private val encryptedSharedPreferences: TokenStore) : Interceptor {

    companion object {
        private const val REQUEST_HEADER_SNAP_TOKEN = "X-Hiya-SNAP-Token"
        private const val REQUEST_HEADER_TGUARD_TOKEN = "X-Hiya-TGuard-Token"

        /**
         * Held in the companion object, so every instance shares it, and each call to
         * setSnapAuthenticationObservable replaces it for all of them.
         */
        private var snapRetry: (() -> Unit)? = null

        fun setSnapAuthenticationObservable(snapRefresh: () -> Unit) {
            snapRetry = snapRefresh
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var headerValue = encryptedSharedPreferences.snapToken
        var headerName = REQUEST_HEADER_SNAP_TOKEN

        if (headerValue.isEmpty()) {
            headerValue = encryptedSharedPreferences.tguardToken

            if (headerValue.isEmpty()) {
                snapRetry?.let {
                    it()
                } ?: throw IOException("Missing snap Token for subscription for aegis api")

                headerValue = encryptedSharedPreferences.snapToken
            } else {
                headerName = REQUEST_HEADER_TGUARD_TOKEN
            }
        }
        val builder = request.newBuilder().apply {
            addHeader(headerName, "$headerValue")
        }

        return chain.proceed(builder.build())
    }
}
