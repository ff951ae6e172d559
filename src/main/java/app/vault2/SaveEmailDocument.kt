/*
 * Copies fields of a basic session state into a new Email document and creates it through the
 * passed document service, returning the create result.
 */
package app.vault2

import auth2.SessionState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Email

/**
 * Creates an Email document in the vault from a [SessionState.Basic].
 */
suspend fun IPasswordManagerSDK.saveEmailDocument(
    decrypt: IDocumentWithoutDeepDecrypt<Email>,
    session: SessionState
): Any? {
    // Throws ClassCastException unless session is SessionState.Basic; after it, session is
    // smart-cast so its fields can be read directly.
    session as SessionState.Basic

    // Arguments are positional, so their order must match the Email constructor's parameter order.
    val document = Email(
        session.scope,
        session.userId,
        session.remember,
        session.deviceId,
        session.refreshToken
    )

    return decrypt.create(document)
}
