/*
 * Looks up a service endpoint URL through the REST client, falling back to the given URL when the
 * lookup returns an empty string or throws. Any exception is logged with the service name and
 * swallowed.
 */
package app.network.loader

import com.peltara.restclient.LookoutRestClient
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

class ServiceUrlResolver(
    private val mNoAuthRestClient: LookoutRestClient,
) {

    private val logger: Logger = LoggerFactory.getLogger(ServiceUrlResolver::class.java)

    fun resolveUrl(
        serviceName: String?,
        fallbackUrl: String,
    ): String {
        @Suppress("TooGenericExceptionCaught")
        return try {
            val originalUrl =
                mNoAuthRestClient.getEndpoint(serviceName).url

            if (originalUrl.isNotEmpty()) originalUrl else fallbackUrl
        } catch (e: Exception) {
            logger.error("Error getting URL for service name: $serviceName", e)
            fallbackUrl
        }
    }
}
