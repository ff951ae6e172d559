/*
 * Looks up a CreditCard by a caller-supplied id and returns the service's result unchanged.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.CreditCard

suspend fun CreditCardFetchById(
    service: IDocumentWithoutDeepDecrypt<CreditCard>,
    id: String,
) = service.get(id)
