/*
 * Fetches one BankAccount by id from its document service and returns the result untyped, as Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.BankAccount

suspend fun BankAccountLookup(
    service: IDocumentWithoutDeepDecrypt<BankAccount>,
    id: String
): Any? {
    return service.get(id)
}
