/*
 * Sends an update-item request for the given item id through the client and returns its response
 * as Any?.
 */
package app.identity

import app.breach7.IdmHttpClient
import app.breach7.ListItemsSuspend
import app.breach7.UpdateItemRequest

class LoadItemCoroutine(val itemId: String) {
    suspend fun run(client: IdmHttpClient): Any? {
        return client.sendRequest(ListItemsSuspend(client, UpdateItemRequest(
            itemId = itemId
        ), null))
    }
}
