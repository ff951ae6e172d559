/*
 * Adds a new passport record or updates an existing one through the manager's passport store,
 * logging along the way, then reports the result to the callback on the manager's dispatcher. A
 * null or empty passportDocumentId selects add; otherwise a profile keyed by that id is updated. A
 * null document id from the store becomes a FAILED_TO_ADD_OR_UPDATE_PASSPORT_NUMBER error.
 */
package personalprofile2

import app.vault.callbacks.AddOrUpdatePassportNumberCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdatePassportNumberError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPassportProfile
import kotlinx.coroutines.withContext
import java.util.Date

suspend fun addOrUpdatePassportNumber(
    manager: PersonalProfileManagerImpl,
    passportDocumentId: String?,
    passportFirstName: String,
    passportLastName: String,
    passportIssueDate: Date?,
    passportExpiryDate: Date?,
    isPrimary: Boolean,
    country: String?,
    callback: AddOrUpdatePassportNumberCallback
) {
    // String concatenation prints a null id as the text "null", so the add path is visible in the
    // log.
    manager.logger.info("EVRATO-SDK-Passport addOrUpdatePassportNumber documentId: " + passportDocumentId)
    val docId = if(passportDocumentId.isNullOrEmpty()) {
        manager.passportStore.addPassportProfile(passportFirstName, passportLastName, passportIssueDate, passportExpiryDate, isPrimary, country)
    } else {
        // Issue and expiry dates may be null and are passed through unchanged; country sits before
        // isPrimary, unlike the parameter order.
        val passportProfile = SdkDVSecurityPassportProfile(passportDocumentId, passportFirstName,
            passportLastName, passportIssueDate, passportExpiryDate, country, isPrimary, null)
        manager.passportStore.updatePassportProfile(passportProfile)
    }
    // Only the logging and the callback run on the dispatcher; the store call above runs in the
    // caller's context.
    withContext(manager.dispatcher) {
        manager.logger.info("EVRATO-SDK-Passport addOrUpdatePassportNumber docId: " + docId)
        if (docId != null) {
            callback.onSuccess(docId)
        } else {
            // On failure this logs the incoming id, not the store result, so a failed add logs
            // null or empty.
            manager.logger.info("EVRATO-SDK-Passport addOrUpdatePassportNumber documentId: " + passportDocumentId)
            callback.onError(
                SdkDVSecurityAddOrUpdatePassportNumberError(SdkDVSecurityAddOrUpdatePassportNumberError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_PASSPORT_NUMBER, null)
            )
        }
    }
}
