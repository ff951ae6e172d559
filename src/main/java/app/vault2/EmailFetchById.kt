/*
 * Fetches an Email by id and returns the service's result as is.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Email

suspend fun EmailFetchById(
    service: IDocumentWithoutDeepDecrypt<Email>,
    id: String,
) = service.get(id)
