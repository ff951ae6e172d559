package app.scan7

import app.evvelia.EvveLiaClient

/** Requests the omitted URLs from the client. */
class RequestSendLambda : suspend (EvveLiaClient) -> Any? {
    /**
     * Returns Any? to match the suspend function type this class implements.
     */
    override suspend fun invoke(client: EvveLiaClient): Any? {
        return client.fetchOmittedUrls()
    }
}
