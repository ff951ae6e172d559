/*
 * Fetches a NationalId by a caller-supplied id through the service's one-argument get.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.NationalId

suspend fun NationalIdFetchById(
    service: IDocumentWithoutDeepDecrypt<NationalId>,
    id: String,
) = service.get(id)
