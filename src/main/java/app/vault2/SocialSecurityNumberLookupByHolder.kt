/*
 * Fetches a SocialSecurityNumber record from its service, passing the session's token as the key
 * to get; the result comes back untyped.
 */
package app.vault2

import auth2.SessionState
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.SocialSecurityNumber

suspend fun SocialSecurityNumberLookupByHolder(
    service: IDocumentWithoutDeepDecrypt<SocialSecurityNumber>,
    session: SessionState
): Any? {
    return service.get(session.token)
}
