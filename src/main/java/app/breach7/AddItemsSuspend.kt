/*
 * Binds an UpdateItemRequest and forwards the caller's transaction id to the addItems API call.
 */
package app.breach7

class AddItemsSuspend(
    private val client: IdmHttpClient,
    private val request: UpdateItemRequest
) : suspend (String) -> Any {
    override suspend fun invoke(transactionId: String): Any {
        return client.api.addItems(request, transactionId)
    }
}
