/*
 * Builds a HealthInsurance document from a flagged session state with DocumentMappers and creates
 * it through the passed document service, returning the result.
 */
package app.vault2

import app.mapping.DocumentMappers
import auth2.SessionState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.HealthInsurance

/**
 * Creates a HealthInsurance document in the vault from a [SessionState.Flagged].
 */
suspend fun IPasswordManagerSDK.saveHealthInsuranceDocument(
    decrypt: IDocumentWithoutDeepDecrypt<HealthInsurance>,
    session: SessionState
): Any? {
    // The cast throws ClassCastException for any session other than SessionState.Flagged, so the
    // wider parameter type accepts values that fail here.
    val doc = DocumentMappers.toHealthInsurance(session as SessionState.Flagged)
    return decrypt.create(doc)
}
