/*
 * Builds a CreditCard from an extended session state with DocumentMappers and creates it through
 * the passed document service, returning the create result.
 */
package app.vault2

import app.mapping.DocumentMappers
import auth2.SessionState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.CreditCard

/**
 * Creates a CreditCard document in the vault from a [SessionState.Extended].
 */
suspend fun IPasswordManagerSDK.saveCreditCardDocument(
    decrypt: IDocumentWithoutDeepDecrypt<CreditCard>,
    session: SessionState
): Any? {
    // The cast throws ClassCastException for any session other than SessionState.Extended, so
    // callers must pass that subtype despite the wider parameter type.
    val doc = DocumentMappers.toCreditCard(session as SessionState.Extended)
    return decrypt.create(doc)
}
