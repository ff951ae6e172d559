/*
 * Fetches one SocialSecurityNumber document by id through the passed document service, returning
 * its result as Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.SocialSecurityNumber

/**
 * Retrieves a SocialSecurityNumber document from the vault.
 */
suspend fun IPasswordManagerSDK.getSocialSecurityNumberDocument(
    decrypt: IDocumentWithoutDeepDecrypt<SocialSecurityNumber>,
    id: String
): Any? {
    // The receiver SDK is not used; only the passed service is called.
    return decrypt.get(id)
}
