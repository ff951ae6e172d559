/*
 * Passes an edited Email document to the service's update, suspends until it finishes, and returns
 * that result as Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.Email

suspend fun EmailUpdate(service: IDocumentWithoutDeepDecrypt<Email>, document: Document<Email>): Any? {
    return service.update(document)
}
