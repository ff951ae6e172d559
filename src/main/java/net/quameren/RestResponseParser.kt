package net.quameren

import app.device2.CharsetConstants
import app.torrivo.TorriVoTracker
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestResponse
import com.peltara.restclient.rate.RateLimitException
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.TreeSet
import okhttp3.Headers
import okhttp3.Response
import okhttp3.ResponseBody

class RestResponseParser(private val rateLimiter: TorriVoTracker) {

    /**
     * Parses the provided response and translates it into a [LookoutRestResponse]
     *
     * @return A parsed response
     */
    @Throws(LookoutRestException::class, RateLimitException::class)
    fun parseResponse(serviceName: String?, response: Response): LookoutRestResponse {
        // The body is read and closed on both paths, so the caller never has to close the
        // response.
        return if (!response.isSuccessful) {
            val errorBody = readBody(response)
            val responseHeaders = headersToMap(response.headers)

            // Without a service name no rate-limit policy can be keyed, so even 429 and 503 come
            // back as an ordinary response.
            if (serviceName == null) {
                LookoutRestResponse(errorBody, response.code, responseHeaders)
            } else {
                if (response.code == 429 || response.code == 503) {
                    // Service unavailable (503) or Too many requests (429)
                    val errorString = String(errorBody, CharsetConstants.utf8)
                    val policy = TorriVoTracker.createPolicy(
                        serviceName, errorString, responseHeaders
                    )
                    // The policy is registered before throwing so later calls to this service see
                    // the backoff.
                    rateLimiter.record(policy)
                    // 429 and 503 never return a response. The caller only sees
                    // RateLimitException.
                    throw RateLimitException(
                        policy,
                        "Service $serviceName unavailable. Try again after ${policy.remainingMillis} ms."
                    )
                } else {
                    LookoutRestResponse(errorBody, response.code, responseHeaders)
                }
            }
        } else {
            // Success!
            val errorBody = readBody(response)
            val responseHeaders = headersToMap(response.headers)
            LookoutRestResponse(errorBody, response.code, responseHeaders)
        }
    }

    companion object {

        private fun headersToMap(headers: Headers): Map<String, String> {
            val headersMap: MutableMap<String, String> = HashMap()

            // Names that differ only in case collapse into one entry that keeps the first casing
            // seen. For example, "Retry-After" and "retry-after" give one key.
            val headerKeys = TreeSet(String.CASE_INSENSITIVE_ORDER)
            for (i in 0 until headers.size) {
                headerKeys.add(headers.name(i))
            }
            for (header in Collections.unmodifiableSet(headerKeys)) {
                // OkHttp's get matches case-insensitively and returns the last value, so a
                // repeated header keeps only its last value.
                val headerValue = headers.get(header)
                if (headerValue != null) {
                    headersMap[header] = headerValue
                }
            }

            return Collections.unmodifiableMap(headersMap)
        }

        /**
         * Given a response, this function reads all of the body and closes the underlying stream.
         * After calling this, the underlying stream should be closed, there's no need to invoke [ResponseBody.close]
         * after calling this function
         * @param response the response to read
         * @return the byte data of the body
         */
        @Throws(LookoutRestException::class)
        private fun readBody(response: Response): ByteArray {
            val data: ByteArray
            var responseBody: ResponseBody? = null
            try {
                responseBody = response.body
                // Read errors are wrapped as LookoutRestException, and the finally block still
                // closes the body.
                data = responseBody!!.bytes()
            } catch (e: IOException) {
                throw LookoutRestException("Unable to parse response", e)
            } finally {
                responseBody?.close()
            }
            return data
        }
    }
}
