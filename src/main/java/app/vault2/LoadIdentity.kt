/*
 * Fetches one Identity document by the stored id through the non-deep-decrypt service and returns
 * its Result unchanged, which may hold null.
 */
package app.vault2

import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Identity

internal class LoadIdentity(
    private val decrypt: IDocumentWithoutDeepDecrypt<Identity>,
    private val documentId: String,
) {
    suspend operator fun invoke(sdk: IPasswordManagerSDK): Result<Identity?> =
        decrypt.get(documentId)
}
