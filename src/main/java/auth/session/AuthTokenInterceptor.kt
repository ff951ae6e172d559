package auth.session

import okhttp3.Interceptor
import okhttp3.Response
import token.AuthTokenSource

/**
 * Signs each request with the companion access token as a bearer token.
 */
class AuthTokenInterceptor(private val tokenSource: AuthTokenSource) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenSource.getToken(false, false).orEmpty()
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
