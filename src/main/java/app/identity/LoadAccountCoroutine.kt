/*
 * Sends one breach-archive request for the single address held in key, with emailRequested set to
 * false, and returns the client's response untyped.
 */
package app.identity

import app.breach7.BreachArchiveRequest
import app.breach7.IdmHttpClient
import app.breach7.RemoveItemsSuspend

class LoadAccountCoroutine(val key: String) {
    suspend fun run(client: IdmHttpClient): Any? =
        client.sendRequest(RemoveItemsSuspend(client, BreachArchiveRequest(
            emailRequested = false,
            addresses = listOf(key)
        ), null))
}
