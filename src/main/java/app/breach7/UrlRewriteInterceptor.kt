package app.breach7

import app.state7.Snapshot
import java.net.URI
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * Rewrites URLs to the actual API url from a state snapshot.
 * Creates a new URL based on config.name with path and query from original request,
 * headers and query parameters from config.
 */
class UrlRewriteInterceptor(
  private val config: Snapshot.Record2,
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    // Needs OkHttp's real chain; any other Chain implementation throws ClassCastException here.
    val realChain = chain as RealInterceptorChain
    val request  = realChain.request()
    var requestBuilder: Request.Builder = request.newBuilder()

    // Create new URL based on config.name
    val newUrlBuilder  = HttpUrl.Builder()

    // Parse config.name as URI for base URL
    val baseUri = URI(config.name)

    // Set base URL components from config
    newUrlBuilder.scheme(baseUri.scheme)       // Use scheme from config (http/https)
    newUrlBuilder.host(baseUri.host)             // Use host from config
    newUrlBuilder.port(
      when {
        // URI gives -1 when config.name has no port, so https falls back to 443, other schemes to
        // 80.
        baseUri.port == -1 && baseUri.scheme == "https" -> 443
        baseUri.port == -1 -> 80
        else -> baseUri.port
      }
    )

    // Add the base path from config, then the path from original request
    newUrlBuilder.addPathSegments(baseUri.path.trimEnd('/'))
    // Original path segments are added after the config base path.
    val path = request.url.pathSegments.joinToString("/")
    newUrlBuilder.addPathSegments(path)

    val query = request.url.query
    if (query != null && query.isNotEmpty()) {
      newUrlBuilder.query(query)
    }

    // Add headers from config tags
    for ((key, value) in config.tags) {
      // addHeader appends, so a tag named like an existing header sends both values.
      requestBuilder.addHeader(key, value)
    }

    // Add query parameters from config
    for ((key, value) in config.extras) {
      // Extras follow the original query; a key present in both appears twice.
      newUrlBuilder.addQueryParameter(key, value)
    }

    // Set the new URL
    requestBuilder.url(newUrlBuilder.build())

    return realChain.proceed(requestBuilder.build())
  }

  companion object {
  }
}
