/*
 * Saves an edited Account document through the deep-decrypt document service and returns that
 * suspending update's result as Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithDeepDecrypt
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.Document

suspend fun AccountUpdate(
    service: IDocumentWithDeepDecrypt<Account>,
    doc: Document<Account>
): Any? {
    return service.update(doc)
}
