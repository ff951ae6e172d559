/*
 * Fetches a SocialSecurityNumber document by id, forwarding the id to the service unchanged.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.SocialSecurityNumber

suspend fun SocialSecurityFetchById(
    service: IDocumentWithoutDeepDecrypt<SocialSecurityNumber>,
    id: String,
) = service.get(id)
