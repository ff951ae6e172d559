/*
 * Adds a new medical ID record or updates an existing one through the manager's medical ID store,
 * then reports the result to the callback on the manager's dispatcher. A null document id from the
 * store becomes a FAILED_TO_ADD_OR_UPDATE_MEDICAL_ID error.
 */
package personalprofile2

import app.vault.callbacks.AddOrUpdateMedicalIdCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateMedicalIdError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityMedicalIdProfile
import kotlinx.coroutines.withContext

suspend fun addOrUpdateMedicalId(
    medicalIdNumber: String?,
    manager: PersonalProfileManagerImpl,
    medicalRecordNumber: String,
    medicalRecordType: String,
    isPrimary: Boolean,
    country: String,
    callback: AddOrUpdateMedicalIdCallback
) {
    // A null or empty medicalIdNumber means there is no existing record, so a new one is added;
    // any other value selects update.
    val docId = if(medicalIdNumber.isNullOrEmpty()) {
        manager.medicalIdStore.addMedicalIdProfile(medicalRecordNumber, medicalRecordType, isPrimary, country)
    } else {
        // The update profile carries the existing number as its id, with country ahead of
        // isPrimary and a trailing null.
        val medicalProfile = SdkDVSecurityMedicalIdProfile(medicalIdNumber, medicalRecordNumber, medicalRecordType, country, isPrimary, null)
        manager.medicalIdStore.updateMedicalIdProfile(medicalProfile)
    }
    // The store calls above run in the caller's coroutine context; only the callback is switched
    // to the dispatcher.
    withContext(manager.dispatcher) {
        if (docId != null) {
            callback.onSuccess(docId)
        } else {
            callback.onError(
                SdkDVSecurityAddOrUpdateMedicalIdError(SdkDVSecurityAddOrUpdateMedicalIdError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_MEDICAL_ID, null))
        }
    }
}
