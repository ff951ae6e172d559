/*
 * Watches for HTTP 401 responses and retries the call after a refresh step. If a SnapRefresh
 * callback is registered, it receives the 401 body and the current depth, and the same request is
 * then resent. Otherwise the stored tokens are cleared and a clone of the whole call is executed,
 * so every interceptor in the client runs again. refreshRecursionCounter limits nesting: once
 * three retries are in progress, a further 401 is returned as it is.
 */
package com.quavidex.api.data.interceptor

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.quavidex.api.exception.HiyaExcessiveAuthRequestsException
import logging3.Logs as Logger
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import sz.ApiInfoProvider
import tz.ApiType
import auth.storage.TokenStore

open class HiyaUnauthorizedRequestHandlerInterceptor(
    private val apiInfoProvider: ApiInfoProvider,
    private val encSharedPreferences: TokenStore,
) : Interceptor {

    companion object {
        private const val TAG = "HiyaUnauthorizedRequestHandlerInterceptor"
        private const val MAX_NUM_RETRY = 3

        /**
         * Held in the companion object: set through setSnapAuthenticationObservable and shared by
         * every instance.
         */
        private var snapRefresh: SnapRefresh? = null

        fun setSnapAuthenticationObservable(snapRefresh: SnapRefresh) {
            HiyaUnauthorizedRequestHandlerInterceptor.snapRefresh = snapRefresh
        }
    }

    private var initialAuthRetryTime: Long = 0L
    private val refreshRecursionCounter = AtomicInteger(0)

    fun interface SnapRefresh {
        fun apply(token: String, count: Int)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        val isSnapListenerAvailable = snapRefresh != null
        // With no callback registered, a call made within five seconds after initialAuthRetryTime
        // is refused before anything is sent.
        if (!isSnapListenerAvailable
            && System.currentTimeMillis() < initialAuthRetryTime + TimeUnit.SECONDS.toMillis(5)
        ) {
            throw HiyaExcessiveAuthRequestsException("Excessive auth requests")
        }

        var response: Response = chain.proceed(request)
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Logger.debug(TAG, "intercept Request is not successful")

            if (refreshRecursionCounter.get() >= MAX_NUM_RETRY) {
                return response
            }

            snapRefresh?.apply {
                // The counter rises before the callback runs, so a request the callback routes
                // back through this instance sees the higher depth. Each nested 401 adds one, and
                // the fourth nested 401 sees 3 and returns its response unchanged.
                refreshRecursionCounter.incrementAndGet()
                apply(response.body.string(), refreshRecursionCounter.get())
                refreshRecursionCounter.decrementAndGet()
                response.close()
                response = chain.proceed(request)
            } ?: run {
                encSharedPreferences.clearTokens()

                refreshRecursionCounter.incrementAndGet()
                response.close()
                val call = chain.call().clone()
                response = FirebasePerfOkHttpClient.execute(call)
                refreshRecursionCounter.decrementAndGet()
            }

            if (apiInfoProvider.getHiyaApiMap()[ApiType.AUTH] != null) {
                request.url.host
                throw NullPointerException()
            }

            initialAuthRetryTime = 0L
        }
        return response
    }
}
