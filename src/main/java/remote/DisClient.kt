package remote

import android.net.Uri
import com.google.gson.Gson
import http.RequestConfig
import java.io.IOException
import java.net.URL
import network.HttpsConnectionFactory

/**
 * Posts messages to topics of the device-information service (DIS): to the service URL plus the
 * topic path, with the query parameters and headers given as JSON objects of strings.
 */
class DisClient(
    private val url: String,
    private val headers: String?,
    private val params: String?,
    private val connectionFactory: HttpsConnectionFactory,
    private val userAgent: String?,
    private val requestConfig: RequestConfig
) {
    /**
     * Sends body as JSON to the topic path and returns the HTTP status code.
     */
    @Throws(IOException::class)
    fun post(path: String, body: String): Int {
        val uri = Uri.parse(url).buildUpon().appendEncodedPath(path)
        for ((key, value) in parse(params)) {
            uri.appendQueryParameter(key, value)
        }
        val connection = connectionFactory.open(URL(uri.build().toString()), userAgent)
            ?: throw IOException("Not an HTTPS address: $url")
        try {
            connection.connectTimeout = requestConfig.connectTimeoutMillis
            connection.readTimeout = requestConfig.readTimeoutMillis
            for ((key, value) in parse(headers)) {
                connection.setRequestProperty(key, value)
            }
            connection.setRequestProperty("Content-Type", "application/json")
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            return connection.responseCode
        } finally {
            connection.disconnect()
        }
    }

    /**
     * The JSON object of strings, empty for null or blank text.
     */
    private fun parse(json: String?): Map<String, String> {
        if (json.isNullOrBlank()) return emptyMap()
        @Suppress("UNCHECKED_CAST")
        return Gson().fromJson(json, Map::class.java) as Map<String, String>
    }
}
