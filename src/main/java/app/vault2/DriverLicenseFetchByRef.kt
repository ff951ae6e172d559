/*
 * Fetches a DriverLicense by passing the session's token to the service as the only lookup
 * argument.
 */
package app.vault2

import auth2.SessionState
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.DriverLicense

suspend fun DriverLicenseFetchByRef(
    service: IDocumentWithoutDeepDecrypt<DriverLicense>,
    session: SessionState,
) = service.get(session.token)
