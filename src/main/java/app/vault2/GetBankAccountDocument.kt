/*
 * Fetches one BankAccount document by id through the passed document service and returns whatever
 * it yields, typed only as Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.BankAccount

/**
 * Retrieves a BankAccount document from the vault.
 */
suspend fun IPasswordManagerSDK.getBankAccountDocument(
    decrypt: IDocumentWithoutDeepDecrypt<BankAccount>,
    id: String
): Any? {
    return decrypt.get(id)
}
