/*
 * Sends a Username document to the service's update and returns whatever that call yields, with no
 * extra handling.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.Username

suspend fun UsernameUpdate(
    service: IDocumentWithoutDeepDecrypt<Username>,
    document: Document<Username>,
) = service.update(document)
