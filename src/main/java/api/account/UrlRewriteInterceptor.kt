/*
 * Retargets each outgoing request to the base URI in config.name. The URI supplies scheme, host,
 * port and a leading path, followed by the request's own path segments and query. Every
 * config.tags entry becomes a header and every config.extras entry a query parameter before the
 * request proceeds.
 */
package api.account

import app.state7.Snapshot
import java.io.IOException
import java.net.URI
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class UrlRewriteInterceptor(private val config: Snapshot.Record2) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val req = realChain.request()
        val requestBuilder = req.newBuilder()
        val urlBuilder = HttpUrl.Builder()
        val uri = URI(config.name)
        urlBuilder.scheme(uri.scheme)
        urlBuilder.host(uri.host)
        // Fall back to the scheme's default port when the base URL has none
        urlBuilder.port(if (uri.port == -1) (if (uri.scheme == "https") 443 else 80) else uri.port)
        // A base path /v1/ trims to v1, so a request path /a/b becomes /v1/a/b.
        urlBuilder.addPathSegments(uri.path.trim('/'))
        urlBuilder.addPathSegments(req.url.pathSegments.joinToString("/"))
        // The original query is copied still encoded and only when non-empty; extras are appended
        // after it and are encoded by addQueryParameter.
        req.url.encodedQuery?.takeIf { it.isNotEmpty() }?.let {
            urlBuilder.encodedQuery(it)
        }
        config.tags.forEach {
            // addHeader keeps any existing header of the same name rather than replacing it.
            requestBuilder.addHeader(it.key, it.value)
        }
        urlBuilder.addQueryParameters(config.extras)
        requestBuilder.url(urlBuilder.build())
        return realChain.proceed(requestBuilder.build())
    }

    private fun HttpUrl.Builder.addQueryParameters(extras: Map<String, String>) = extras.forEach {
        addQueryParameter(it.key, it.value)
    }

    private companion object
}
