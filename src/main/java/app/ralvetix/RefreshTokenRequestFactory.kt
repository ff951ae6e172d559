/*
 * Builds a URL-encoded POST to sv_access_token that asks for a new token with the refresh_token
 * grant, marked as needing auth and carrying the injected retry policy.
 */
package app.ralvetix

import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.RetryPolicy
import sms.spamfilter.SpamTextPreferences
import java.util.HashMap

internal class RefreshTokenRequestFactory(
    private val retryPolicy: RetryPolicy,
    private val msgStorage: SpamTextPreferences
) : RestRequestProvider {
    override fun createRequest(): LookoutRestRequest {
        val b = LookoutRestRequest.Builder("sv_access_token", HttpMethod.POST, ContentType.URL_ENCODED)
        val map: MutableMap<String, String> = HashMap()
        val b2 = msgStorage
        // The refresh_token value comes from the stored deviceId and client_id from ralvetixUser,
        // both read fresh each time a request is built.
        map["refresh_token"] = b2.deviceId
        map["grant_type"] = "refresh_token"
        map["client_id"] = b2.ralvetixUser
        b.params = map
        b.authRequired = true
        b.retryPolicy = retryPolicy
        return LookoutRestRequest(b)
    }
}
