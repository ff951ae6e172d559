/*
 * Builds the POST request for a single caller info lookup, first calling the config callback, then
 * adding headers, a UTF-8 JSON body with the digits-only number, and the retry policy.
 */
package app.callevex

import app.requestmaps.HashMapProvider
import com.google.gson.Gson
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.RetryPolicy
import kotlin.text.Charsets.UTF_8
import lookup.HiyaLookupRequest

/**
 * Used as the service name; the request itself is sent with HttpMethod.POST.
 */
private const val GET_METHOD = "caller_info_lookup"

/** A factory to build a Lookup request  */
class CallerInfoRequestFactory(
    private val lookupServiceConfig: Callback,
    private val amocHeadersFactory: HashMapProvider,
    private val retryPolicy: RetryPolicy,
    private val gson: Gson,
) : LookupRequestFactory {
    override fun createRequest(incomingCallNumber: String): LookoutRestRequest {
        // Runs on each call, before any request field is set.
        lookupServiceConfig.onComplete()
        val requestBuilder =
            LookoutRestRequest.Builder(GET_METHOD, HttpMethod.POST, ContentType.JSON)
        @Suppress("UNCHECKED_CAST")
        requestBuilder.headers = amocHeadersFactory.headers as Map<String, String>


        // Keeps only digits, so "+1 (202) 555-0143" becomes "12025550143"; an input with no digits
        // gives an empty number.
        val lookupNumber = incomingCallNumber.toCharArray().filter { Character.isDigit(it) }
            .joinToString("")


        val jsonString = gson.toJson(
            HiyaLookupRequest(
                phoneNumber = lookupNumber,
            )
        )

        val body = jsonString.toByteArray(UTF_8)
        requestBuilder.body = body

        requestBuilder.retryPolicy = retryPolicy

        return LookoutRestRequest(requestBuilder)
    }
}
