/*
 * Builds the POST request for a bulk call-log lookup: it first runs the service config, then sets
 * headers from the header provider, a UTF-8 JSON body wrapping the phone numbers, and the injected
 * retry policy.
 */
package app.callevex

import app.calllogconfig.CallLogServiceConfig
import app.requestmaps.HashMapProvider
import com.google.gson.Gson
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.RetryPolicy
import kotlin.text.Charsets.UTF_8
import lookup.CallLogLookupRequest

/**
 * Service name given to the request builder; the HTTP method is set separately.
 */
private const val POST_METHOD   = "call_log_lookup_v2"

class CallLogLookupRequestFactory(
    private val callLogLookupServiceConfig: CallLogServiceConfig,
    private val amocHeadersFactory: HashMapProvider,
    private val retryPolicy: RetryPolicy,
    private val gson: Gson,
) : BulkLookupRequestFactory {
    override fun createBulkRequest(numbers: List<String>): LookoutRestRequest {
        callLogLookupServiceConfig.execute()

        val requestBuilder =
            LookoutRestRequest.Builder(
                POST_METHOD,
                HttpMethod.POST,
                ContentType.JSON
            )

            @Suppress("UNCHECKED_CAST")
            requestBuilder.headers = amocHeadersFactory.headers as Map<String, String>? // null: no extra headers

        val jsonString = gson.toJson(CallLogLookupRequest(
            phoneNumbers = numbers))
        // The numbers are sent exactly as given, with no digit filtering, unlike the single-number
        // caller info request.
        val body = jsonString.toByteArray(UTF_8)
        requestBuilder.body = body

        requestBuilder.retryPolicy = retryPolicy

        return LookoutRestRequest(requestBuilder)
    }
}
