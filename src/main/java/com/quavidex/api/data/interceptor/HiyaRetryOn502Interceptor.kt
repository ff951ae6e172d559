/*
 * Resends the same request after a fixed pause, 2000 ms by default, while the server answers 502,
 * for up to MAX_RETRIES extra attempts, so at most three requests go out per call. The last
 * response is returned even if it is still a 502. The pause blocks the calling thread.
 */
package com.quavidex.api.data.interceptor

import logging3.Logs as Logger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HiyaRetryOn502Interceptor(
    private val delayMillis: Long = 2000
) : Interceptor {

    companion object {
        private const val MAX_RETRIES = 2
        private const val TAG = "HiyaRetryOn502Interceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        var retryCount = 0

        while (response.code == 502 && retryCount < MAX_RETRIES) {
            try {
                Thread.sleep(delayMillis)
            } catch (e: InterruptedException) {
                throw IOException(e)
            }
            retryCount++
            Logger.debug(TAG, "Retry $retryCount")
            response.close()
            response = chain.proceed(request)
        }

        return response
    }
}
