/*
 * Builds the Retrofit SmsApi proxy on one OkHttp client that rewrites every call. An application
 * interceptor moves each request from the fixed placeholder base URL to the configured record, and
 * a network interceptor then sets the User-Agent header. Timeouts are fixed at 60 s to connect and
 * 120 s to read.
 */
package app.api

import app.state7.Snapshot
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import support.ApiClient as UserAgentProvider

class ApiClient(config: Snapshot.Record2,
                private val userAgentProvider: UserAgentProvider
) {
    val api: SmsApi

    init {

        val builder = Retrofit.Builder()
            .baseUrl("https://localhost/")

        val httpClient = OkHttpClient.Builder()
        httpClient.networkInterceptors().add(UserAgentInterceptor().apply {
            // Must be set before any request runs, because reading the lateinit client earlier
            // would throw.
            client = this@ApiClient
        })
        httpClient.addInterceptor(BaseUrlInterceptor(config))
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.readTimeout(120, TimeUnit.SECONDS)

        val client = builder.client(httpClient.build()).addConverterFactory(GsonConverterFactory.create()).build()

        api = client.create(SmsApi::class.java)
    }

    class UserAgentInterceptor : Interceptor {
        lateinit var client: ApiClient

        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
            requestBuilder.header(
                "User-Agent",
                client.userAgentProvider.buildUserAgent("RENDALIO/na")
            )
            val modifiedRequest = requestBuilder.build()
            return chain.proceed(modifiedRequest)
        }
    }

}
