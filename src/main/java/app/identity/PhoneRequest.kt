/*
 * Sends a PHONE-typed confirmation-code request for the given number through the client as a
 * pending confirm action, passing null as its last argument.
 */
package app.identity

import app.breach7.ApiResult
import app.breach7.ConfirmationCodeRequest
import app.breach7.IdmHttpClient
import idmapi.PendingConfirmAction
import app.breach5.PiiType

class PhoneRequest(
    private val phone: String,
) {
    suspend fun send(receiver: IdmHttpClient): ApiResult<String> {
        val requestData = ConfirmationCodeRequest(PiiType.PHONE, phone)
        return receiver.sendRequest(PendingConfirmAction(receiver, requestData, null))
    }
}
