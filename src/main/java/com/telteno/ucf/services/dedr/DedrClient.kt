/*
 * Posts a JSON body to the "devices" path under a base URL and reports whether a request was made.
 * A 200 starts a five-minute cooldown, and during it updateDevice returns COOLDOWN without any
 * request. Otherwise each attempt builds the URL, applies the caller's headers, writes the body
 * and reads the status. Statuses below 500 other than 429 end the loop at once. A 5xx, a 429 or a
 * thrown exception falls through to an ExponentialBackoff, whose delay call decides whether to try
 * again. The two private fields keep state between calls on the same instance.
 */
package com.telteno.ucf.services.dedr

import android.net.Uri
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import logging.Logger2
import network.HttpsConnectionFactory
import network.StreamUtils
import support.ExponentialBackoff

class DedrClient {

    /**
     * The status tells whether a request was attempted; updateDevice puts an HTTP status code in
     * retryDelay and leaves it null for COOLDOWN.
     */
    data class UpdateResult(val status: CooldownState, val retryDelay: Int? = null)
    enum class CooldownState {
        IDLE, COOLDOWN
    }
    
    companion object DedrClientCompanion {
        /**
         * 1000 * 60 * 5 = 300000 ms, five minutes.
         */
        private const val COOLDOWN_PERIOD_IN_MILLI = 1000 * 60 * 5
        private const val LOG_TAG = "DedrClient"
    }
    
    /**
     * Set only when a 429 arrives, so later backoff delays reuse the last Retry-After value, even
     * in a later call on this instance.
     */
    private var retryAfterSeconds: Int = 0
    /**
     * Zero means no success yet, which turns the cooldown check off.
     */
    private var lastSuccessMillis: Long = 0

    suspend fun updateDevice(baseUrl: String, headers: Map<String, String>, params: Map<String, String>, body: String): UpdateResult {
        // Example: a success 120000 ms ago gives 120000 < 300000, so COOLDOWN is returned and
        // nothing is sent.
        if (lastSuccessMillis != 0L && System.currentTimeMillis() - lastSuccessMillis < COOLDOWN_PERIOD_IN_MILLI) {
            return UpdateResult(CooldownState.COOLDOWN)
        }

        val backoff = ExponentialBackoff()
        do {
            var connection: HttpURLConnection? = null
            var writer: OutputStreamWriter? = null
            try {
                val uri = Uri.parse(baseUrl)
                        .buildUpon()
                        .appendPath("devices")

                for ((key, value) in params) {
                    uri.appendQueryParameter(key, value)
                }
                val dedrUrl = URL(URLDecoder.decode(uri.build().toString(), "UTF-8"))

                HttpsConnectionFactory.getInstance()
                connection = HttpsConnectionFactory.open(dedrUrl, null)!!
                for ((key, value) in headers) {
                    connection!!.setRequestProperty(key, value)
                }
                // Set after the caller's headers, so it overrides any Content-Type they passed.
                connection!!.setRequestProperty("Content-Type", "application/json")
                connection!!.doOutput = true
                connection!!.requestMethod = "POST"

                writer = OutputStreamWriter(connection!!.outputStream, StandardCharsets.UTF_8)
                writer!!.write(body)
                writer!!.flush()

                // Only 200 starts the cooldown; a 201 takes the else branch and is then returned
                // as the result without touching lastSuccessMillis.
                if (connection!!.responseCode == HttpURLConnection.HTTP_OK) {
                    lastSuccessMillis = System.currentTimeMillis()
                    StreamUtils.consume(connection!!.inputStream)
                } else {
                    StreamUtils.consume(connection!!.errorStream)
                    connection!!.responseMessage
                    if (connection!!.responseCode == 429) {
                        // Read Retry-After delay for Dedr service
                        var retryAfter = 0
                        try {
                            val value = connection!!.getHeaderField("Retry-After")
                            if (value != null && !value.isBlank()) {
                                // A value that is not an integer makes parseInt throw; the catch
                                // below logs it and the delay stays 0.
                                retryAfter = Integer.parseInt(value)
                            }
                        } catch (e: Exception) {
                            Logger2.log("E",
                                    LOG_TAG, "Received 429 but reading Retry-After header failed")
                        }

                        retryAfterSeconds = retryAfter
                    }
                }
                // A 5xx or 429 is left to the backoff; any other status is the result.
                val responseCode = connection!!.responseCode
                // Example: 404 returns IDLE with 404, while 503 goes on to the backoff.
                if (responseCode < HttpURLConnection.HTTP_INTERNAL_ERROR && responseCode != 429) {
                    return UpdateResult(CooldownState.IDLE, responseCode)
                }
            } catch (e: Exception) {
                Logger2.log("E", LOG_TAG, "Failed to update device into DeDR")
            } finally {
                // Runs on every path, including the return of a status above, so the connection is
                // released before the result leaves.
                connection?.disconnect()
                try {
                    writer?.close()
                } catch (e: IOException) {
                }
            }
        } while (backoff.delay(retryAfterSeconds))
        // Reached only after the backoff stops retrying; 400 then stands for the last failure,
        // whatever its real status or exception was.
        return UpdateResult(CooldownState.IDLE, 400)
    }

}
