/*
 * Fetches a CreditCard using the session's token as the lookup key rather than a caller-supplied
 * id.
 */
package app.vault2

import auth2.SessionState
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.CreditCard

suspend fun CreditCardFetchByRef(
    service: IDocumentWithoutDeepDecrypt<CreditCard>,
    session: SessionState,
) = service.get(session.token)
