/*
 * Refuses each OkHttp request unless the device's active network is validated and has internet
 * capability.
 */
package app.callfilter

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import logging3.Logs as Logger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network connectivity interceptor
 */
class NetworkConnectivityInterceptor(private val context: Context) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The capabilities are read again on every request, so a network change takes effect on
        // the next call.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network? = manager.activeNetwork
        // An exception thrown while reading the capabilities is logged and treated as no network.
        val networkCapabilities: NetworkCapabilities? = try {
            manager.getNetworkCapabilities(activeNetwork)
        } catch (e: Throwable) {
            Logger.logThrowable("NetworkUtil", e, null)
            null
        }
        // Only a validated network with internet access lets the request through.
        if (networkCapabilities != null &&
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        ) {
            // The request is rebuilt without any change before it is passed on.
            val builder = chain.request().newBuilder()
            return chain.proceed(builder.build())
        } else {
            // An IOException thrown by an interceptor reaches the caller as a failed call.
            throw IOException("No network connection")
        }
    }
}
