/*
 * Hands a BankAccount document to the service's update call unchanged, and returns whatever that
 * call returns.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.BankAccount
import com.elrilio.shared.models.document.Document

suspend fun BankAccountUpdate(
    service: IDocumentWithoutDeepDecrypt<BankAccount>,
    document: Document<BankAccount>,
) = service.update(document)
