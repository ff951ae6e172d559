/*
 * Fetches one Account by id from the deep-decrypt document service, passing true as get's second
 * argument.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithDeepDecrypt
import com.elrilio.shared.models.document.Account

suspend fun AccountLookupDecrypted(
    service: IDocumentWithDeepDecrypt<Account>,
    id: String
): Any? {
    // The result comes back as Any?, so callers must cast it themselves.
    return service.get(id, true)
}
