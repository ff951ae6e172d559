/*
 * Adds a User-Agent header built from the factory's tokenProvider to each request. apiFactory must
 * be set before the first request, or reading it throws UninitializedPropertyAccessException.
 */
package api.account

import okhttp3.Interceptor
import okhttp3.Response
import support.ApiClient

class UserAgentInterceptor : Interceptor {
    lateinit var apiFactory: ApiServiceFactory

    override fun intercept(chain: Interceptor.Chain): Response {
        val resp = chain.proceed(
                chain.request().newBuilder()
                    .addHeader(
                        "User-Agent",
                        ApiClient.buildUserAgent(apiFactory.tokenProvider, "BREACHNEWS/na")
                    )
                    .build())
        return resp
    }
}
