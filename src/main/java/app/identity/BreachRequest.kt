/*
 * Builds an archive request flagged true from the input string, after passing it through b(), and
 * sends it with the given client as a pending action.
 */
package app.identity

import app.breach7.ApiResult
import app.breach7.ArchivedBreaches
import app.breach7.BreachArchiveRequest
import app.breach7.IdmHttpClient
import idmapi.PendingAction
import app.util.iter.b

class BreachRequest(
    private val input: String,
) {
    suspend fun send(receiver: IdmHttpClient): ApiResult<ArchivedBreaches> {
        val requestData = BreachArchiveRequest(true, input.b())
        return receiver.sendRequest(PendingAction(receiver, requestData, null))
    }
}
