/*
 * Binds a BreachArchiveRequest and forwards the given transaction id to removeItems on the API.
 */
package app.breach7

class RemoveItemsSuspend(
    private val client: IdmHttpClient,
    private val request: BreachArchiveRequest
) : suspend (String) -> Any {
    override suspend fun invoke(transactionId: String): Any {
        return client.api.removeItems(request, transactionId)
    }
}
