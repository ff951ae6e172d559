/*
 * Declares the Authorization header name and Bearer prefix that implementing interceptors join as
 * "Bearer " plus the token.
 */
package com.quavidex.api.data.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

interface HiyaApiAuthInterceptor: Interceptor {
    companion object {
        const val REQUEST_HEADER_AUTHORIZATION = "Authorization"
        const val BEARER = "Bearer "
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response
}
