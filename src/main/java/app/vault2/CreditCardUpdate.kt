/*
 * Passes a CreditCard document straight to the service's update, with no validation or mapping in
 * between.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.CreditCard
import com.elrilio.shared.models.document.Document

suspend fun CreditCardUpdate(
    service: IDocumentWithoutDeepDecrypt<CreditCard>,
    document: Document<CreditCard>,
) = service.update(document)
