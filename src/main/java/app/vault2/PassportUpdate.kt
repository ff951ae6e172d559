/*
 * Forwards an edited Passport document to its service's update, suspends until it finishes, and
 * returns the result typed only as Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.Passport

suspend fun PassportUpdate(
    service: IDocumentWithoutDeepDecrypt<Passport>,
    document: Document<Passport>
): Any? {
    return service.update(document)
}
