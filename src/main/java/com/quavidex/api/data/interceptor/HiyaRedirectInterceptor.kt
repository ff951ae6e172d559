/*
 * Follows HTTP 307 responses itself and stores each redirect in SharedPreferences, keyed by the
 * URL it came from. Later requests to that URL then go straight to the saved location until the
 * response's max-age runs out. Before each send, getFollowUpRequest swaps in a saved location that
 * has not expired. After each 307, the Location header is saved and the loop repeats. All saved
 * URLs share one receive time and one max-age, and the newest 307 overwrites both.
 */
package com.quavidex.api.data.interceptor

import android.content.SharedPreferences
import java.io.IOException
import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HiyaRedirectInterceptor(
    val sharedPreferences: SharedPreferences
) : Interceptor {

    companion object {
        const val HEADER_HOST = "Host"
        const val HEADER_LOCATION = "Location"
        const val RECEIVED_RESPONSE_TIME_KEY = "Received_request_time"
        const val TEMP_REDIR_AGE_KEY = "307_Max_age"
        private const val MAX_REDIRECT = 5
    }

    private fun isTempRedirect(response: Response): Boolean = response.code == 307

    /**
     * Gives the expiry in milliseconds as receive time plus max-age seconds times 1000. For
     * example, a response received at 1,000,000 ms with max-age 60 expires at 1,060,000 ms. With
     * nothing stored the sum is 0, so every lookup counts as expired.
     */
    private fun getExpiryTime(): Long = sharedPreferences.getLong(
        RECEIVED_RESPONSE_TIME_KEY, 0
    ) + (sharedPreferences.getInt(
        TEMP_REDIR_AGE_KEY, 0
    ) * 1000L)

    /**
     * Set temp redirect location
     */
    private fun setTempRedirectLocation(
        curLocation: String, newLocation: String, maxAge: Int,
        currTime: Long
    ) {
        // Nothing is stored without a positive max-age, so a 307 with no max-age is followed but
        // not remembered. A redirect to the same URL is not stored either.
        if (curLocation.isNotEmpty() && newLocation.isNotEmpty() && curLocation != newLocation && maxAge > 0) {
            sharedPreferences.edit()
                .putString(curLocation, newLocation)
                .putInt(TEMP_REDIR_AGE_KEY, maxAge)
                .putLong(RECEIVED_RESPONSE_TIME_KEY, currTime)
                .apply()
        }
    }

    /**
     * Get temp redirect location
     */
    private fun getTempRedirectLocation(curLocation: String): String {
        if (curLocation.isNotEmpty() && sharedPreferences.contains(curLocation)
            && System.currentTimeMillis() < getExpiryTime()
        ) {
            return sharedPreferences.getString(curLocation, curLocation).orEmpty()
        }
        // On a miss or after expiry, this URL's entry and the shared time and age keys are
        // removed. Other saved URLs then expire too, because their expiry falls back to 0.
        sharedPreferences.edit().remove(curLocation).remove(TEMP_REDIR_AGE_KEY)
            .remove(RECEIVED_RESPONSE_TIME_KEY).apply()
        return ""
    }

    /**
     * @param request okhttp request
     * @return alternate follow up request if location exists for temporary redirection else same request
     */
    private fun getFollowUpRequest(request: Request): Request {
        val newUrl = getTempRedirectLocation(request.url.toString())
        var newRequest: Request = request

        if (newUrl.isNotEmpty()) {
            newRequest = request.newBuilder()
                .url(newUrl)
                .removeHeader(HEADER_HOST)
                .build()
        }
        return newRequest
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestRetry = getFollowUpRequest(chain.request())
        val retries = mutableListOf<String>()
        retries.add(requestRetry.url.toString())

        var response = chain.proceed(requestRetry)
        var followup = requestRetry
        var responseCount = 0
        while (isTempRedirect(response)) {
            val newLoc = response.header(HEADER_LOCATION)
            if (newLoc.isNullOrEmpty()) {
                throw IOException("Redirect ${response.code} received but no location header found.")
            }
            setTempRedirectLocation(
                followup.url.toString(),
                response.header(HEADER_LOCATION)!!,
                response.cacheControl.maxAgeSeconds,
                response.receivedResponseAtMillis
            )
            retries.add(followup.url.toString())
            // Counts 307 responses: with MAX_REDIRECT at 5, the fifth consecutive 307 throws
            // before a sixth request is sent, and the message lists the URLs tried.
            if (++responseCount >= MAX_REDIRECT) {
                throw ProtocolException("Too many redirects: $retries")
            }
            followup = getFollowUpRequest(followup)
            response.close()
            response = chain.proceed(followup)
        }
        return response
    }

}
