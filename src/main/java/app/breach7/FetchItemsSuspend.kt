/*
 * Binds a BreachDate and passes each supplied transaction id through to fetchItems on the API.
 */
package app.breach7

class FetchItemsSuspend(
    private val client: IdmHttpClient,
    private val request: BreachDate
) : suspend (String) -> Any {
    override suspend fun invoke(transactionId: String): Any {
        return client.api.fetchItems(request, transactionId)
    }
}
