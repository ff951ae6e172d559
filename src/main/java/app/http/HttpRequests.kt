/*
 * Builds an OkHttp POST request whose JSON body comes from a map, taking both query parameters and
 * extra headers as JSON object strings that Gson parses into maps. buildRequest adds the query
 * parameters to the URL and URL-decodes the whole result. It then sets User-Agent, X-Transaction
 * and the parsed headers in that order; header() replaces any earlier value, so a parsed header
 * with the same name wins.
 */
package app.http

import android.net.Uri
import android.text.TextUtils
import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URLDecoder
import java.util.HashMap
import java.util.regex.Pattern

internal object HttpRequests {

    private val TRAILING_SLASHES: Pattern = Pattern.compile("/*$")

    /**
     * Gson parses a JSON object string such as {"a":"1"} into a map, and a null string gives null.
     */
    private fun parseHeaders(headers: String?): Map<String, String>? {
        var map: Map<String, String>? = HashMap()
        @Suppress("UNCHECKED_CAST")
        map = GsonBuilder().create().fromJson(headers, Map::class.java) as Map<String, String>?
        return map
    }

    fun buildRequest(url: String,
                     userAgent: String,
                     headers: String?,
                     urlParams: String?,
                     xTransaction: String,
                     requestBody: HashMap<*, *>): Request {
        val body = JSONObject(requestBody)

        val requestBuilder = Request.Builder()

        // append the query parameters parsed from urlParams
        val uriBuilder = Uri.parse(url).buildUpon()
        if (!TextUtils.isEmpty(urlParams)) {
            val map = parseHeaders(urlParams)
            if (map != null) {
                for ((key1, value1) in map) {
                    uriBuilder.appendQueryParameter(key1, value1)
                }
            }
        }

        // decode the whole URL and set it
        requestBuilder.url(URLDecoder.decode(uriBuilder.build().toString(), "UTF-8"))
        // The method is always POST, and the JSON body is the request map serialised by
        // JSONObject.
        requestBuilder.method("POST", body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))

        if (!TextUtils.isEmpty(userAgent)) {
            requestBuilder.header("User-Agent", userAgent)
        }

        val authToken: String? = null
        if (!TextUtils.isEmpty(authToken)) {
            requestBuilder.header("Authorization", "Bearer $authToken")
        }

        if (xTransaction.isNotEmpty()) {
            requestBuilder.header("X-Transaction", xTransaction)
        }

        // These headers are set last, so they can replace User-Agent or X-Transaction.
        if (!TextUtils.isEmpty(headers)) {
            val map = parseHeaders(headers)
            if (map != null) {
                for ((key1, value1) in map) {
                    requestBuilder.header(key1, value1)
                }
            }
        }
        return requestBuilder.build()
    }
}
