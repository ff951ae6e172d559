/*
 * Fetches one NationalId document by id through the passed document service and returns whatever
 * it yields, typed only as Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.NationalId

/**
 * Retrieves a NationalId document from the vault.
 */
suspend fun IPasswordManagerSDK.getNationalIdDocument(
    decrypt: IDocumentWithoutDeepDecrypt<NationalId>,
    id: String
): Any? {
    return decrypt.get(id)
}
