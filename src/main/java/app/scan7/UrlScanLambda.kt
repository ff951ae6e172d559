package app.scan7

import app.evvelia.UrlComponents
import app.evvelia.EvveLiaClient

/** Calls the scan endpoint for the captured request. */
class UrlScanLambda(
    private val owner: EvveLiaManager,
    private val request: UrlComponents,
) : suspend (EvveLiaClient) -> Any? {
    override suspend fun invoke(client: EvveLiaClient): Any? {
        // Sends the manager's app id together with the request captured at construction.
        return client.verifyUrl(owner.appId, request)
    }
}
