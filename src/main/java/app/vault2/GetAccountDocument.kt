package app.vault2

import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithDeepDecrypt
import com.elrilio.shared.models.document.Account

/**
 * Retrieves an Account document with deep decryption enabled.
 */
suspend fun IPasswordManagerSDK.getAccountDocument(
    decrypt: IDocumentWithDeepDecrypt<Account>,
    id: String
): Any? {
    // Passes true as the second argument, where loadAccountDocument passes false to
    // accountService.get.
    return decrypt.get(id, true)
}
