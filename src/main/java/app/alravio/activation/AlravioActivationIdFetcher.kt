/*
 * Requests an activation ID from a REST endpoint for a given account, enterprise and device, and
 * returns it or null. fetchFSActivationId checks connectivity, builds a JSON POST and hands it to
 * dispatchRequest, which runs it on the IO dispatcher. It then picks an outcome from the HTTP
 * status. Every failure (no network, a non-200 status or a caught exception) is logged and becomes
 * a null result rather than being thrown.
 */
package app.alravio.activation

import android.app.Application
import app.device2.ConnectivityHelper
import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.LoggerFactory
import com.google.gson.JsonSyntaxException
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.LookoutRestResponse
import com.peltara.restclient.RestClientConfig
import com.peltara.restclient.RestClientProvider
import com.peltara.restclient.RetryPolicy
import com.peltara.restclient.rate.RateLimitException
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class AlravioActivationIdFetcher(application: Application) {
    private val logger: Logger = LoggerFactory.getLogger(AlravioActivationIdFetcher::class.java.name)
    /**
     * Looked up from the service locator at construction, so RestClientConfig must be registered
     * before this class is created.
     */
    private val restClientProvider: RestClientProvider =
        ServiceLocator.get(RestClientConfig::class.java)
            .restClientProvider
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val connectivityHelper: ConnectivityHelper = ConnectivityHelper(application)
    private val activationIdParser: ActivationIdParser = ActivationIdParser()

    /**
     * A null result cannot tell the caller whether the device was offline, the server refused the
     * request or the response failed to parse.
     */
    suspend fun fetchFSActivationId(accountGuid: String?, enterpriseGuid: String?, deviceGuid: String?): String? {
        var activationId: String? = null
        // Without a network the request is never built, and the method returns null straight away.
        if (connectivityHelper.isNetworkConnected()) {
            try {
                val b = LookoutRestRequest.Builder(
                    "telteno_get_alravio_activation_id",
                    HttpMethod.POST,
                    ContentType.JSON
                )
                b.retryPolicy = RetryPolicy.RELAX_RETRY

                val jsonBody = JSONObject()
                // org.json removes a key whose value is null, so a null GUID is left out of the
                // body rather than sent as JSON null.
                jsonBody.put("accountGuid", accountGuid)
                jsonBody.put("enterpriseGuid", enterpriseGuid)
                jsonBody.put("deviceGuid", deviceGuid)
                b.body = jsonBody.toString().toByteArray(Charsets.UTF_8)

                val response = dispatchRequest(b)
                if (response.httpStatusCode == 200) {
                    logger.info("ALRAVIO-SMM fetched activationId successfully")
                    // Only a 200 produces a value; JSON exceptions from the parser are caught
                    // below and also yield null.
                    return activationIdParser.parseActivationId(response.body)
                } else if (response.httpStatusCode == 403) {
                    logger.error("ALRAVIO-SMM Could not fetch FS-SDK activation ID due to error 403")
                } else {
                    // The decoded response body is logged here, and activationId stays null for
                    // every status other than 200.
                    logger.error("ALRAVIO-SMM Unable to fetch FS-SDK activation ID due to server error, code: " +
                        ActivationIdParser.decodeUtf8(response.body))
                }
            } catch (e: JSONException) {
                logger.error("ALRAVIO-SMM Could not fetch FS-SDK activation ID due to parse exception", e)
            } catch (e: JsonSyntaxException) {
                logger.error("ALRAVIO-SMM Could not fetch FS-SDK activation ID due to exception", e)
            } catch (e: RateLimitException) {
                // This clause sits ahead of the broader catches because the first matching clause
                // wins; it logs the policy's remainingMillis.
                logger.error(
                    "ALRAVIO-SMM Could not fetch FS-SDK activation ID as api rate limit exceeded. duration " +
                        e.policy.remainingMillis,
                    e
                )
            } catch (e: LookoutRestException) {
                logger.error("ALRAVIO-SMM Could not fetch FS-SDK activation ID due to rest exception", e)
            } catch (e: Exception) {
                // Catches everything not matched above, so request and parse errors end in the
                // null return instead of reaching the caller.
                logger.error("ALRAVIO-SMM Could not fetch FS-SDK activation ID due to unknown exception.", e)
            }
        } else {
            logger.error("ALRAVIO-SMM Fetching FSActivationId: Unable to fetch auth code. No active internet connection found.")
        }

        return activationId
    }

    @Throws(LookoutRestException::class, RateLimitException::class)
    private suspend fun dispatchRequest(builder: LookoutRestRequest.Builder): LookoutRestResponse {
        // withContext moves the blocking execute call onto Dispatchers.IO while the caller
        // suspends; exceptions it throws propagate back into the catches in fetchFSActivationId.
        return withContext(ioDispatcher) {
            restClientProvider.restClient
                .execute(LookoutRestRequest(builder))
        }
    }
}
