/*
 * Fetches an auth code from the server and returns it as a string, or null on any handled failure.
 * fetchAuthCode checks connectivity first. It then builds a GET request to the endpoint of its
 * AuthCodeRequestConfig with a retry policy and runs it through dispatchRequest on the IO
 * dispatcher. A 200 body goes to AuthCodeParser. Failures such as no network, other status codes,
 * parse errors, rate limiting and REST exceptions are logged and returned as null rather than
 * thrown.
 */
package app.authcode

import android.content.Context
import app.device2.ConnectivityHelper
import app.di.components.ServiceLocator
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.peltara.shaded.slf4j.LoggerFactory
import network.AuthCodeRequestConfig
import org.json.JSONException
import java.util.concurrent.TimeUnit

/**
 * Manages fetching of the auth code from the server
 */
internal class SPAuthCodeFetcher(context: Context) {
    /**
     * Resolved once, when the fetcher is built; dispatchRequest reads its restClient property
     * again on each call.
     */
    private val restClient: RestClientProvider = ServiceLocator.component(RestClientConfig::class.java).restClientProvider
    private val sessionMutex = AuthCodeRequestConfig()
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val networkMonitor = ConnectivityHelper(context)
    private val responseDecoder = AuthCodeParser()
    private val logger = LoggerFactory.getLogger(SPAuthCodeFetcher::class.java.name)

    @Throws(LookoutRestException::class, RateLimitException::class)
    private suspend fun dispatchRequest(builder: LookoutRestRequest.Builder): LookoutRestResponse = withContext(ioDispatcher) {
        val client = restClient.restClient
        val request = LookoutRestRequest(builder)
        client.execute(request)
    }

    /**
     * Fetch the auth code
     */
    suspend fun fetchAuthCode(): String? {
        // Returns null here without sending a request, so callers see the same result as for a
        // failed fetch.
        if (!networkMonitor.isNetworkConnected()) {
            logger.error("${"EVRATO-SPAuthCode"} Fething SPAuthCode: Unable to fetch auth code. No active internet connection found.")
            return null
        }

        // Declared outside the try so the catch blocks can log its status code; it stays null if
        // the exception comes before a response, so the log shows "null".
        var restResponse: LookoutRestResponse? = null

        return try {
            // Create a REST request object for the GET request to fetch the auth code
            val retryPolicy = RetryPolicy(requestTimeoutMs, 3, 1.0f)
            val request = LookoutRestRequest.Builder(sessionMutex.endpoint, HttpMethod.GET, ContentType.JSON)
            request.retryPolicy = retryPolicy

            // Execute the request and wait for the response to come back
            restResponse = dispatchRequest(request)

            val statusCode = restResponse.httpStatusCode
            // Errors from parsing the 200 body, if they arrive as JSONException or
            // JsonSyntaxException, are caught below.
            if (statusCode == 200) {
                return responseDecoder.parseAuthCode(restResponse.body)
            } else if (statusCode == 403) {
                logger.error("${"EVRATO-SPAuthCode"} Could not fetch auth code due to error 403")
                return null
            } else {
                // Any status other than 200 or 403, for example 500, logs the response body
                // decoded as a UTF-8 string.
                val errorString = responseDecoder.toUtf8String(restResponse.body)
                logger.error("${"EVRATO-SPAuthCode"} Could not fetch auth code due to server error $errorString")
                return null
            }
        } catch (e: JSONException) {
            logger.error("${"EVRATO-SPAuthCode"} Could not fetch auth code due to parse exception", e)
            return null
        } catch (e: JsonSyntaxException) {
            logger.error("${"EVRATO-SPAuthCode"} Could not fetch auth code due to exception", e)
            return null
        } catch (e: RateLimitException) {
            logger.error("${"EVRATO-SPAuthCode"} Could not fetch auth code as api rate limit exceeded. duration ${e.policy.duration}", e)
            return null
        } catch (e: LookoutRestException) {
            logger.error("${"EVRATO-SPAuthCode"} Could not fetch auth code due to rest exception ${restResponse?.httpStatusCode}", e)
            return null
        } catch (e: Exception) {
            logger.error("${"EVRATO-SPAuthCode"} Could not fetch auth code due to unknown error. code - ${restResponse?.httpStatusCode}", e)
            return null
        }
    }

    companion object {
        /**
         * Eight seconds converted to milliseconds gives 8000, held as an Int for the RetryPolicy
         * constructor.
         */
        private val requestTimeoutMs = TimeUnit.SECONDS.toMillis(8).toInt()
    }
}
