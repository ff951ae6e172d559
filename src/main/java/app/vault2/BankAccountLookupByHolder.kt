/*
 * Fetches a BankAccount from its service, passing the session's token as the key to get; the
 * result comes back as Any?.
 */
package app.vault2

import auth2.SessionState
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.BankAccount

suspend fun BankAccountLookupByHolder(
    service: IDocumentWithoutDeepDecrypt<BankAccount>,
    session: SessionState
): Any? {
    return service.get(session.token)
}
