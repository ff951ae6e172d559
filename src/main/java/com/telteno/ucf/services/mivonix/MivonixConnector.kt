/*
 * Posts a service provisioning request to Mivonix over HTTPS and returns the status, body and
 * transaction id as a MivonixResponse. fetchServices builds the "request_apis" JSON and loops over
 * actualFetchServices. actualFetchServices opens the connection, adds either body credentials or a
 * Basic Authorization header, posts the JSON and maps the reply or any exception to a status code.
 * Responses of 500 and above, and 429, are retried for as long as backoffPolicy.delay returns
 * true, with progress reported to the worker and a retry event logged each time. The retryAfter
 * field carries the Retry-After value from the last 429 into that delay call.
 */
package com.telteno.ucf.services.mivonix

import app.permissions.EventTracker
import android.util.Base64
import androidx.work.CoroutineWorker
import androidx.work.workDataOf
import logging.Logger2
import network.ConnectionFactory
import network.StreamReader
import org.json.JSONObject
import support.IdGenerator
import support.VaultManager
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import javax.net.ssl.HttpsURLConnection

/**
 * Responsible for:
 *   - Connection and communication with Mivonix using JSON API.
 *   - Parse and return all data in easily usable/readable form.
 *   - Return HTTP response code from Mivonix if any.
 */
class MivonixConnector(
    private val serviceUrl: String,
    connectionFactory: ConnectionFactory,
    private val trustDomain: String,
    private val username: String,
    private val passwordSha1: String,
    private val clientId: String?,
    private val clientSecret: String?,
    private val regionOverride: String?,
    private val region: String?,
    private val backoffPolicy: VaultManager,
    private val worker: CoroutineWorker?,
    private val analytics: EventTracker
) {
    /**
     * Holds the parsed Retry-After header of a 429 reply, or 0 otherwise. It is reset before each
     * attempt and passed to backoffPolicy.delay.
     */
    private var retryAfter = 0

    /**
     * statusCode is either the server's HTTP code or a synthetic one: 500 for an unknown host or a
     * timeout, and 400 for other failures. body is set only on a 200 reply.
     */
    data class MivonixResponse(
        val statusCode: Int,
        var body: JSONObject? = null,
        val transactionId: String? = null,
        var errorMessage: String? = null
    )

    /**
     * Fetches service provisioning information from Mivonix.
     * @param requestApis API name - version pairs for the Mivonix "request_apis" JSON object.
     * @return Mivonix response.
     */
    suspend fun fetchServices(requestApis: HashMap<String, Int>): MivonixResponse {
        /**
         * For example, {"a": 1} becomes {"request_apis": {"a": {"version": 1}}}.
         */
        val requestApisJson = JSONObject()
        for (entry in requestApis.entries) {
            requestApisJson.put(entry.key, JSONObject().put("version", entry.value))
        }

        val request = JSONObject()
        request.put("request_apis", requestApisJson)

        /**
         * The first attempt starts with a null transactionId, so an IOException on that attempt
         * reports no id.
         */
        var r = MivonixResponse(HttpURLConnection.HTTP_OK)

        if (r.statusCode == HttpURLConnection.HTTP_OK) {
            do {
                // Reset here so a Retry-After value from an earlier 429 is not reused when the
                // next reply is a 5xx.
                retryAfter = 0
                try {
                    actualFetchServices(request).also { r = it }

                    when (r.statusCode) {
                        // 401 and 403 leave the loop at once and return that response without
                        // retrying.
                        HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            Logger2.log("E", TAG, "Mivonix response Forbidden " + r.statusCode)
                            break
                        }
                    }
                } catch (e: IOException) {
                    Logger2.log("E", TAG, "Mivonix connection IO exception.")
                    // URL() is built outside the try in actualFetchServices, so a malformed
                    // service URL ends up here. It is returned as 400 with the previous attempt's
                    // transaction id, if there was one.
                    return MivonixResponse(
                        HttpURLConnection.HTTP_BAD_REQUEST,
                        transactionId = r.transactionId,
                        errorMessage = e.message
                    )
                }

                var retry = false
                // Retryable codes include the synthetic 500 produced for an UnknownHostException
                // or a SocketTimeoutException, so those failures also retry.
                if (r.statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR || r.statusCode == 429) {
                    // Progress goes to the worker only while attempts are below maxAttempts, and
                    // only when a worker was supplied.
                    if (backoffPolicy.attempts < backoffPolicy.maxAttempts) {
                        worker?.setProgress(
                            workDataOf(
                                "key_http_result" to r.statusCode,
                                "key_transaction_id" to r.transactionId,
                                "key_err_msg" to r.errorMessage
                            )
                        )
                    }
                    // The policy both waits and decides whether another attempt is allowed, using
                    // retryAfter as a hint. A false result ends the loop.
                    retry = backoffPolicy.delay(retryAfter)

                    if (retry) {
                        // The reason field is the status code as text, for example "503".
                        analytics.logEvent(
                            "retry_connection_event",
                            JSONObject(
                                mapOf(
                                    "service" to "mivonix",
                                    "action" to "get_service_info",
                                    "reason" to r.statusCode.toString()
                                )
                            ),
                            null,
                            true
                        )
                    }
                }
            } while (retry and (r.statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR || r.statusCode == 429))
        }

        /**
         * This is the last response: a 200, a non-retried error, or the final retryable code once
         * the policy declines to try again.
         */
        return r
    }

    /**
     * Posts request to Mivonix via HTTPS (endpoint URL given by the service URL).
     * @param request JSONObject containing request body data.
     * @return HTTP response
     */
    @Throws(MalformedURLException::class)
    fun actualFetchServices(request: JSONObject): MivonixResponse {
        val mivonix_url = URL(serviceUrl)
        var r: MivonixResponse? = null
        var urlc: HttpsURLConnection? = null
        // A new id is made for each attempt. It is sent as X-Transaction and copied into every
        // response built by this method.
        val transactionId = IdGenerator.generate()
        var osw: OutputStreamWriter? = null
        try {
            // HTTPS connection
            urlc = ConnectionFactory.open(mivonix_url, trustDomain)

            // Credentials
            if (clientId.isNullOrEmpty() || clientSecret.isNullOrEmpty()) {
                // Simple auth is used when the client id or the client secret is null or empty.
                // The same request object is reused across retries, and put replaces keys rather
                // than duplicating them.
                request.put("auth_type", "simple")
                val credentials = JSONObject()
                credentials.put("username", username)
                credentials.put("password_sha1", passwordSha1)
                request.put("credentials", credentials)
                region?.let {
                    request.put("region", region)
                }
            } else {
                // The header carries "clientId:clientSecret" as UTF-8, Base64-encoded with NO_WRAP
                // so the value has no line break. In this mode regionOverride is sent instead of
                // region.
                val auth = "${clientId}:${clientSecret}".toByteArray(StandardCharsets.UTF_8)
                urlc.setRequestProperty(
                    "Authorization",
                    "Basic " + Base64.encodeToString(
                        auth,
                        Base64.NO_WRAP
                    )
                )
                regionOverride?.let {
                    request.put("region", it)
                }
            }

            Logger2.log("D", TAG, "Sending request with X-Transaction $transactionId")
            urlc.setRequestProperty("X-Transaction", transactionId)
            urlc.setRequestProperty("Content-Type", "application/json")

            // POST body
            urlc.requestMethod = "POST"
            // doOutput must be set before the request body can be written.
            urlc.doOutput = true
            osw = OutputStreamWriter(urlc.outputStream, "UTF-8")
            osw.write(request.toString())
            // The body is flushed before responseCode is read, because reading the code sends the
            // request and waits for the reply.
            osw.flush()

            // Server response
            val code = urlc.responseCode
            // Codes other than 200 return with no body.
            r = MivonixResponse(code, transactionId = transactionId)
            when {
                // Positive response
                code == HttpURLConnection.HTTP_OK -> {
                    r.body = JSONObject(StreamReader.read(urlc.inputStream))
                }
                code == 429 -> {
                    val value: String = urlc.getHeaderField("Retry-After")!!
                    if (value.isNotEmpty()) {
                        // The header is parsed as a whole number, for example "30" becomes 30. An
                        // empty value leaves retryAfter at 0.
                        retryAfter = value.toInt()
                    }
                }
                // Other 4xx and 5xx codes log the error stream and return without a body.
                code >= HttpURLConnection.HTTP_BAD_REQUEST -> {
                    Logger2.log(
                        "E",
                        TAG,
                        "Mivonix connection received error: " + StreamReader.read(urlc.errorStream)
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.log("E", TAG, "Mivonix connection exception.")
            // For example, an UnknownHostException maps to 500, which fetchServices retries, while
            // an SSL or JSON failure maps to 400, which is not retried.
            val statusCode =
                if (e is UnknownHostException || e is SocketTimeoutException) HttpURLConnection.HTTP_INTERNAL_ERROR else HttpURLConnection.HTTP_BAD_REQUEST
            r = MivonixResponse(statusCode, errorMessage = e.message, transactionId = transactionId)
            // If a connection was opened, its real response code replaces the synthetic one. If
            // reading the code fails too, the synthetic code stays.
            if (urlc != null) {
                try {
                    r = MivonixResponse(
                        urlc.responseCode,
                        errorMessage = e.message,
                        transactionId = transactionId
                    )
                } catch (ex: Exception) {
                    Logger2.log(
                        "E",
                        TAG,
                        "Mivonix connection exception, retry return code: $ex"
                    )
                }
            }
        } finally {
            // The connection is disconnected and the writer closed even after a failure. Errors
            // while closing are ignored.
            urlc?.disconnect()
            if (osw != null) {
                try {
                    osw.close()
                } catch (e: IOException) {
                }
            }
        }
        // Both the try path and the catch path assign r before this point.
        return r!!
    }

    companion object {

        private const val TAG = "MivonixConnector"
    }
}
