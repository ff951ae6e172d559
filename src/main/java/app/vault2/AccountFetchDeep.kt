/*
 * Fetches an Account keyed by the session's token, passing true as the service's second argument.
 */
package app.vault2

import auth2.SessionState
import com.elrilio.sdk.interfaces.services.IDocumentWithDeepDecrypt
import com.elrilio.shared.models.document.Account

suspend fun AccountFetchDeep(
    service: IDocumentWithDeepDecrypt<Account>,
    session: SessionState,
) = service.get(session.token, true)
