/*
 * Builds an Identity document from a full session state with DocumentMappers and creates it
 * through the passed document service, returning the result.
 */
package app.vault2

import app.mapping.DocumentMappers
import auth2.SessionState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Identity

/**
 * Creates an Identity document in the vault from a [SessionState.Full].
 */
suspend fun IPasswordManagerSDK.saveIdentityDocument(
    decrypt: IDocumentWithoutDeepDecrypt<Identity>,
    session: SessionState
): Any? {
    // The cast throws ClassCastException for any session other than SessionState.Full, before any
    // document is created.
    val doc = DocumentMappers.toIdentity(session as SessionState.Full)
    return decrypt.create(doc)
}
