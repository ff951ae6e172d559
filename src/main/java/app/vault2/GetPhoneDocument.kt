/*
 * Fetches one Phone document by id through the passed document service and returns its result,
 * typed only as Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Phone

/**
 * Retrieves a Phone document from the vault.
 */
suspend fun IPasswordManagerSDK.getPhoneDocument(
    decrypt: IDocumentWithoutDeepDecrypt<Phone>,
    id: String
): Any? {
    return decrypt.get(id)
}
