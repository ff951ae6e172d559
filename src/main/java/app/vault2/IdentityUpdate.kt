/*
 * Updates an Identity document by forwarding it to the service, so the inferred return type
 * follows the service's update.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.Identity

suspend fun IdentityUpdate(
    service: IDocumentWithoutDeepDecrypt<Identity>,
    document: Document<Identity>,
) = service.update(document)
