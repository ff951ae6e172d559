/*
 * Sends an edited DriverLicense document to its service's update call, suspends until it
 * completes, and returns that result typed only as Any?.
 */
package app.vault2

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.DriverLicense

suspend fun DriverLicenseUpdate(
    service: IDocumentWithoutDeepDecrypt<DriverLicense>,
    document: Document<DriverLicense>
): Any? {
    return service.update(document)
}
