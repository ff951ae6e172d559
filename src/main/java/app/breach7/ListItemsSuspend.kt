/*
 * Binds an UpdateItemRequest and forwards the given transaction id to the updateItems API call.
 */
package app.breach7

class ListItemsSuspend(
    private val client: IdmHttpClient,
    private val request: UpdateItemRequest
) : suspend (String) -> Any {
    override suspend fun invoke(transactionId: String): Any {
        return client.api.updateItems(request, transactionId)
    }
}
