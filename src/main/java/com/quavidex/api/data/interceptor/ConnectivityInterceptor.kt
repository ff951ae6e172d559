/*
 * Refuses each request before it reaches the network unless the active network reports both
 * validated and internet capabilities. The check runs on every call. A failed check is thrown as a
 * HiyaRetrofitException of kind NETWORK, not a bare IOException, so callers can tell an offline
 * failure apart from other I/O errors.
 */
package com.quavidex.api.data.interceptor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.quavidex.api.exception.HiyaRetrofitException
import com.quavidex.api.exception.RetrofitException
import logging3.Logs as Logger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(val context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val isConnected: Boolean =
            context?.let {
                (it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .let { connectivityManager ->
                        val network = connectivityManager.activeNetwork
                        // If reading capabilities throws, the error is logged and capabilities
                        // becomes null, which makes isConnected false, so the request fails as
                        // offline instead of crashing.
                        val capabilities = try {
                            connectivityManager.getNetworkCapabilities(network)
                        } catch (e: Throwable) {
                            Logger.logThrowable("NetworkUtil", e, null)
                            null
                        }
                        // Both flags are required, so a network that offers internet but has not
                        // yet been validated by the system still counts as disconnected.
                        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true &&
                                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
            } ?: false
        if (!isConnected) {
            val exception = IOException()
            throw HiyaRetrofitException(
                exception.message,
                exception,
                RetrofitException.ErrorKind.NETWORK
            )
        }

        return chain.proceed(chain.request().newBuilder().build())
    }
}
