/*
 * Builds one ApolloClient on first use of client, wiring in an OkHttpClient whose network
 * interceptor adds the factory's headers and a User-Agent to each request. The server URL is
 * parsed and extended with any query parameters before Apollo receives it, so those parameters go
 * with every call. The interceptor holds the factory itself and reads its headers and config as
 * each request passes through.
 */
package app.jaltatia

import android.net.Uri
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import support.ApiClient
import java.io.IOException
import java.util.concurrent.TimeUnit

class ApolloClientFactory(
    private val serverUrl: String?,
    private val config: ApiClient,
    private val headers: HashMap<String, String>?,
    private val queryParams: HashMap<String, String>?
) {
    /**
     * Kotlin lazy runs this block once, on the first read of client.value, and returns that same
     * instance afterwards; connections time out after 60 seconds.
     */
    val client: Lazy<ApolloClient> = lazy {
        // Set up the OkHttpClient we give to Apollo, with our custom headers
        val okHttpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(HeadersInterceptor(this))
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()

        val httpUrl = Uri.parse(serverUrl).buildUpon()

        // Add query parameters to the URL if any are provided
        if (!queryParams.isNullOrEmpty()) {
            queryParams.forEach { (key, value) ->
                httpUrl.appendQueryParameter(key, value)
            }
        }

        // Create ApolloClient.Builder and set the serverUrl, with query params
        ApolloClient.Builder()
            .serverUrl(httpUrl.build().toString())
            .okHttpClient(okHttpClient)
            .build()
    }

    companion object

    private class HeadersInterceptor(val apolloClientInstance: ApolloClientFactory) :
        Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val newRequestBuilder: Request.Builder = chain.request().newBuilder()

            // Add headers using the provides headers from apolloClientInstance
            if (!apolloClientInstance.headers.isNullOrEmpty()) {
                val headers = apolloClientInstance.headers
                headers.forEach { (key, value) ->
                    newRequestBuilder.a(key, value)
                }
            }

            // Applied after the custom headers, with the value config.userAgent returns for
            // APOLLO/na.
            newRequestBuilder.d("User-Agent",
                this.apolloClientInstance.config.userAgent("APOLLO/na"))

            // Build the request
            val newRequest = newRequestBuilder.build()

            val response = chain.proceed(newRequest)
            return response
        }
    }
}
