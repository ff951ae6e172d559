/*
 * Rewrites each outgoing request so it targets the configured record's URL, adding its extras as
 * query parameters and its tags as headers.
 */
package app.api

import app.state7.Snapshot
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor(private val config: Snapshot.Record2) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        val originalUrl = chain.request().url
        val baseUrl = config.name.toHttpUrl()

        val urlBuilder =  originalUrl.newBuilder()

        urlBuilder.scheme(baseUrl.scheme)
        urlBuilder.host(baseUrl.host)

        // Replace last paths
        val encodedPath = baseUrl.encodedPath

        // Keeps the base path up to and including its last slash, then appends the request's own
        // segments; e.g. base "/v1/app" gives "/v1/", and request "users/5" becomes "/v1/users/5".
        if(encodedPath.lastIndexOf("/") != -1) {
            val lastIndex =
                encodedPath.lastIndexOf("/")
            val path = encodedPath.replaceRange(lastIndex + 1, encodedPath.length, "")
            urlBuilder.encodedPath(path)
        } else {
            urlBuilder.encodedPath(encodedPath)
        }


        urlBuilder.addPathSegments(originalUrl.pathSegments.joinToString("/"))
        urlBuilder.port(baseUrl.port)

        val query = originalUrl.query
        if (!query.isNullOrEmpty()) {
            // The original query is kept, and the configured extras are appended after it.
            urlBuilder.query(query)
        }

        for ((key, value) in config.extras) {
            urlBuilder.addQueryParameter(key, value)
        }
        requestBuilder.url(urlBuilder.build())

        // addHeader keeps any existing header with the same name instead of replacing it.
        for ((key, value) in config.tags) {
            requestBuilder.addHeader(key, value)
        }

        val response = chain.proceed(requestBuilder.build())

        return response
    }
}
