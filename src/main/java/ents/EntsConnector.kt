/*
 * Talks to the ents service over HTTPS: register posts a subscription key with client data and
 * uninstall sends a DELETE, each looping on sendRequest until it gets 200 or shouldRetry declines.
 * sendRequest builds the URL from url plus JSON-encoded query parameters, adds JSON-encoded
 * headers and a fresh X-Transaction id, and turns the reply into a Response2. A 429 reply leaves
 * its Retry-After value in retryAfter, which shouldRetry hands to the retry policy and then
 * clears, so the two run in that order within one loop pass.
 */
package ents

import android.net.Uri
import android.os.Build
import app.permissions.EventTracker
import com.google.gson.GsonBuilder
import logging.Logger2
import network.HttpsConnectionFactory
import network.StreamUtils
import support.IdGenerator
import support.VaultManager
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.URL
import java.net.URLDecoder
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

class EntsConnector(val url: String,
                    val headers: String?,
                    val query: String?,
                    tlsConfig: HttpsConnectionFactory?,
                    val connectionConfig: String?,
                    val retryPolicy: VaultManager,
                    val analytics: EventTracker) {

    companion object {

        /**
         * Reads error.code as an integer and returns -1 when there is no error key, the code is
         * empty or it is not numeric, so code "42" gives 42 and code "abc" gives -1.
         */
        fun parseErrorCode(json: JSONObject): Int {
            if(json.has("error")) {
                val errorCodeStr = json.getJSONObject("error").getString("code")

                if(errorCodeStr.isNotEmpty())
                    try {
                        return Integer.parseInt(errorCodeStr)
                    } catch (e: NumberFormatException) {}
            }

            return -1
        }

    }


    /**
     * Result of one request: body is set only for 200 and for replies of 400 or above other than
     * 429, and errorCode only for the latter.
     */
    data class Response2(val statusCode: Int,
                         var body: JSONObject? = null,
                         val transactionId: String? = null,
                         var errorMessage: String? = null,
                         var errorCode: Int? = null)


    /**
     * Value of the last 429 reply's Retry-After header, set by sendRequest and cleared by
     * shouldRetry; 0 means none was given.
     */
    var retryAfter = 0

    // Only rate limiting (429) and server errors (500) are retried
    suspend fun shouldRetry(code: Int, retryPolicy: VaultManager, action: String): Boolean {
        if(code == 429 || code == 500) {
            // Waits on the policy using any pending Retry-After value; the retry event is logged
            // only when the policy allows the retry.
            val success = retryPolicy.awaitRetry(retryAfter)
            if(success) {
                analytics.logEvent("retry_connection_event", JSONObject(mapOf(
                    "service" to "ents",
                    "action" to action,
                    "reason" to code.toString()
                )), null, true)
            }
            retryAfter = 0
            return success
        }
        retryAfter = 0
        return false
    }

    suspend fun register(subscriptionKey: String, appName: String) : Response2  {
        val body = JSONObject()
        body.put("subscription_key", subscriptionKey)
        val clientData = JSONObject()
        clientData.put("type", "application")
        clientData.put("name", appName)
        clientData.put("os_type", "android")
        clientData.put("os_version", Build.VERSION.SDK_INT.toString())
        body.put("client_data", clientData)

        var response = Response2(200)

        loop@ while (true) {
            retryAfter = 0
            try {
                response = sendRequest("POST", body)
            } catch (e: IOException) {
                return Response2(400, transactionId = response.transactionId, errorMessage = e.message)
            }
            if(response.statusCode == 200)
                break@loop
            if(!shouldRetry(response.statusCode, retryPolicy, "register"))
                break@loop
        }

        return response
    }

    suspend fun uninstall(): Response2 {

        var response = Response2(200)

        loop@ while(true) {
            retryAfter = 0
            try {
                response = sendRequest("DELETE", null)
            } catch (e: IOException) {
                return Response2(400)
            }
            if(response.statusCode == 200)
                break@loop
            if(!shouldRetry(response.statusCode, retryPolicy, "uninstall"))
                break@loop
        }

        return response

    }

    fun sendRequest(method: String, body: JSONObject?): Response2 {

        var uri = Uri.parse(url).buildUpon()

        if (query != null) {
            // query holds a JSON object whose string entries become query parameters, so {"a":"1"}
            // adds a=1.
            val params = GsonBuilder().create().fromJson(query, HashMap<String, String>().javaClass)
            for ((key, value) in params) {
                uri.appendQueryParameter(key, value)
            }
        }

        // The built URI is URL-decoded before the URL is made, so percent-escapes added by
        // appendQueryParameter are turned back into their raw characters.
        val url = URL(URLDecoder.decode(uri.build().toString(), "UTF-8"))
        val transactionId = IdGenerator.generate()
        var connection: HttpsURLConnection? = null
        var out: OutputStreamWriter? = null

        var result: Response2

        try {
            connection = HttpsConnectionFactory.open(url, connectionConfig)
            connection.setRequestProperty("Content-Type", "application/json")
            // Custom headers are applied after Content-Type, so a Content-Type entry in headers
            // replaces the JSON default.
            if (headers != null) {
                val headerMap = GsonBuilder().create().fromJson(headers, HashMap<String, String>().javaClass)
                for ((key, value) in headerMap) {
                    connection.setRequestProperty(key, value)
                }
            }

            Logger2.log("D", "EntsConnector", "Sending request with X-Transaction $transactionId")
            connection.setRequestProperty("X-Transaction", transactionId)

            connection.requestMethod = method

            connection.doOutput = true
            if (body != null) {
                out = OutputStreamWriter(
                    connection.outputStream, "UTF-8")
                out.write(body.toString())
                out.flush()
            }

            result = Response2(connection.responseCode, transactionId = transactionId)

            if(result.statusCode == 200) {
                val inputStream = connection.inputStream
                result.body = JSONObject(StreamUtils.readAll(inputStream))
            } else if(result.statusCode == 429) {
                val header = connection.getHeaderField("Retry-After")
                if(header.isNotEmpty())
                    // Stored for shouldRetry; a non-numeric value throws and is handled by the
                    // catch below.
                    retryAfter = header.toInt()
            } else if(result.statusCode >= 400) {
                val errorStream = connection.errorStream
                result.body = JSONObject(StreamUtils.readAll(errorStream))
                result.errorCode = parseErrorCode(result.body!!)
            }

            return result

        } catch(e: Exception) {
            // If a connection exists, its status code is reported with the exception message; when
            // reading it also fails, or no connection was opened, the result falls back to 400.
            if(connection != null) {
                return try {
                    Response2(connection.responseCode, transactionId = transactionId, errorMessage = e.message)
                } catch (_:Exception) {
                    Response2(400, transactionId = transactionId, errorMessage = e.message)
                }
            }
            return Response2(400, transactionId = transactionId, errorMessage = e.message)
        } finally {
            // Runs after every return above, so the connection is released and the writer closed,
            // with close errors ignored.
            connection?.disconnect()
            if(out != null) {
                try {
                    out.close()
                } catch (_: IOException) {}
            }
        }

    }

}
