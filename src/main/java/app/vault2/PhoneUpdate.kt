/*
 * Passes an edited Phone document to the service's update, suspends until it finishes, and returns
 * that result as Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.Phone

suspend fun PhoneUpdate(service: IDocumentWithoutDeepDecrypt<Phone>, document: Document<Phone>): Any? {
    return service.update(document)
}
