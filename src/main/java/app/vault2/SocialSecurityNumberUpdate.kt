/*
 * Forwards an edited SocialSecurityNumber document to its service's update and suspends until it
 * finishes; callers must cast the returned Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.SocialSecurityNumber

suspend fun SocialSecurityNumberUpdate(
    service: IDocumentWithoutDeepDecrypt<SocialSecurityNumber>,
    document: Document<SocialSecurityNumber>
): Any? {
    return service.update(document)
}
