/*
 * Binds a SendCodeForItemRequest so that invoking it with a transaction id calls sendCodeForItem.
 */
package app.breach7

class ConfirmItemsSuspend(
    private val client: IdmHttpClient,
    private val request: SendCodeForItemRequest
) : suspend (String) -> Any {
    override suspend fun invoke(transactionId: String): Any {
        return client.api.sendCodeForItem(request, transactionId)
    }
}
