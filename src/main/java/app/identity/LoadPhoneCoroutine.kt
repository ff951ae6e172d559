/*
 * Asks the client to send a confirmation code for a phone-type PII value and returns the raw
 * response as Any?.
 */
package app.identity

import app.breach5.PiiType
import app.breach7.ConfirmItemsSuspend
import app.breach7.IdmHttpClient
import app.breach7.SendCodeForItemRequest

class LoadPhoneCoroutine(val value: String) {
    suspend fun run(client: IdmHttpClient): Any? = client.sendRequest(ConfirmItemsSuspend(client, SendCodeForItemRequest(
        piiType = PiiType.PHONE, value = value
    ), null))
}
