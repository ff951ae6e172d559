/*
 * Sends one message to the spam-text filter service and returns the parsed verdict. It stops early
 * without a network, builds the request through the request factory, executes it with the REST
 * client and passes the raw response to the response parser.
 */
package app.spamfilter

import com.telteno.spamtextprotection.api.MessageFilterResponse
import com.telteno.spamtextprotection.api.SpamTextProtectionException
import com.peltara.restclient.RestClientProvider
import com.peltara.shaded.slf4j.Logger
import app.device2.ConnectivityHelper
import com.peltara.shaded.slf4j.LoggerFactory

class MessageFilterClient(
    private val spamTextProtectionRequestFactory: RestRequestFactory,
    private val restClientFactory: RestClientProvider,
    private val responseParser: ResponseFilter,
    private val networkChecker: ConnectivityHelper
) : MessageFilter {

    private val logger: Logger = LoggerFactory.getLogger(MessageFilterClient::class.java)

    override fun filter(requestParam: MessageData): MessageFilterResponse {
        // This check runs before the request is built, so an offline device fails with code 14 and
        // sends nothing.
        if (!networkChecker.isNetworkConnected) {
            throw SpamTextProtectionException(0, 14, 0L, "No network available", null)
        }

        val request = spamTextProtectionRequestFactory.buildRequest(requestParam)

        return try {
            logger.debug(request.toString())
            val response = restClientFactory.restClient.execute(request)
            logger.debug(response.toString())
            return responseParser.filter(response!!)
        } catch (e: SpamTextProtectionException) {
            logger.error("SpamText-Filter-API SpamTextProtectionException: $e")
            throw e
        } catch (e: Exception) {
            logger.error("SpamText-Filter-API exception: $e")
            throw SpamTextProtectionException(0, 13, 0L, null, e)
        }
    }
}
