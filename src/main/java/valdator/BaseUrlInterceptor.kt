/*
 * OkHttp interceptor that, while a host override is set, moves each request to the override's
 * scheme, host, username and port, keeps the original path and encoded query, and appends the
 * configured query parameters. The override is read from a state flow on every request, so a
 * change affects later requests. Configured headers are added whether or not an override is set.
 */
package valdator

import flow.MutableStateFlow
import flowext.asStateFlow
import httpchain.RealInterceptorChain
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class BaseUrlInterceptor constructor() : Interceptor {
	private val hostOverride = MutableStateFlow<String?>(null)
	val hostState = hostOverride.asStateFlow()
	var queryParameters: Map<String, String>? = null
	var headers: Map<String, String>? = null

	override fun intercept(chain: Interceptor.Chain): Response {
		chain as RealInterceptorChain
		val request = chain.request()
		val requestBuilder = request.newBuilder()
		val hostOverride = hostOverride.value
		hostOverride?.let { override ->
			val initialUrl = request.url
			val fullOverride = override.toHttpUrl()

			val urlBuilder = initialUrl.newBuilder()
			urlBuilder.apply {
				scheme(fullOverride.scheme)
				host(fullOverride.host)
				username(fullOverride.encodedUsername)
				// path segments are joined without a leading "/"
				encodedPath(initialUrl.pathSegments.joinToString(separator = "/"))
				val portParsed = fullOverride.port
				val port = if (portParsed == -1) {
					when (fullOverride.scheme) {
						"https" -> 443
						else -> 80
					}
				} else {
					portParsed
				}
				port(port)
				// keep the original query in its encoded form
				val encodedQuery: String? = initialUrl.encodedQuery
				if (encodedQuery != null && encodedQuery.isNotEmpty()) {
					encodedQuery(encodedQuery)
				}
				// These parameters are appended after the original query and replace nothing, so
				// ?a=1 with a→2 gives ?a=1&a=2; they apply only when an override is set.
				queryParameters?.let {
					it.map { (k, v) ->
						addQueryParameter(k, v)
					}
				}
			}

			requestBuilder.url(urlBuilder.build())
		}
		// addHeader appends, so a header that the request already has ends up with two values.
		headers?.let {
			it.forEach { (key, value) ->
				requestBuilder.addHeader(key, value)
			}
		}

		return chain.proceed(requestBuilder.build())
	}


	companion object {
	}
}
