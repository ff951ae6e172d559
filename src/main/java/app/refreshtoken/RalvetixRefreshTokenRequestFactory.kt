/*
 * Builds the authenticated GET request for the sv_refresh_token endpoint, with JSON content, the
 * injected retry policy and one query parameter taken from stored preferences.
 */
package app.refreshtoken

import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.RetryPolicy
import sms.spamfilter.SpamTextPreferences
import java.util.HashMap

/**
 * Provides request object to get RalvetixRefreshToken
 */
class RalvetixRefreshTokenRequestFactory(
    private val retryPolicy: RetryPolicy,
    private val msgStorage : SpamTextPreferences
) : RestRequestProvider {

    /**
     * Each call builds a new request and reads the session ID as it is at that moment.
     */
    override fun createRequest() : LookoutRestRequest {

        return LookoutRestRequest(
            LookoutRestRequest.Builder("sv_refresh_token", HttpMethod.GET, ContentType.JSON).apply {
                retryPolicy = this@RalvetixRefreshTokenRequestFactory.retryPolicy
                /**
                 * currently using reason as sessionID
                 * */
                params = HashMap<String,String>().apply {
                    put("reason", msgStorage.sessionId)
                }
                // Marks the request as needing authentication.
                authRequired = true
            })

    }

}
