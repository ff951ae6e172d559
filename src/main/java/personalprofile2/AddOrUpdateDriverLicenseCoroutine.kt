/*
 * Adds or updates a driver license profile in the manager's license store and reports the saved
 * id, or a generic failure when the store returns null, through the callback on the manager's
 * dispatcher. Unlike the bank and card flows, this path makes no duplicate check before writing.
 */
package personalprofile2

import app.vault.callbacks.AddOrUpdateDriverLicenseNumberCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateDriverLicenseNumberError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityDriverLicenseProfile
import kotlinx.coroutines.withContext

import java.util.Date

suspend fun PersonalProfileManagerImpl.addOrUpdateDriverLicenseCoroutine(
    profileId: String?,
    stateCode: String,
    licenseHolderName: String,
    licenseNumber: String,
    expiryDate: Date?,
    isDefault: Boolean,
    label: String?,
    callback: AddOrUpdateDriverLicenseNumberCallback
) {

    val savedProfileId = if (profileId.isNullOrEmpty()) {
        driverLicenseStore.addDriverLicenseProfile(
            stateCode,
            licenseHolderName,
            licenseNumber,
            expiryDate,
            isDefault,
            label
        )
    } else {
        // On update, the default flag and label are passed beside the profile object rather than
        // inside it. The object carries only the id, state code, holder name, number and expiry
        // date.
        driverLicenseStore.updateDriverLicenseProfile(
            SdkDVSecurityDriverLicenseProfile(profileId, stateCode, licenseHolderName, licenseNumber, expiryDate),
            isDefault,
            label
        )
    }

    // The result is delivered on the manager's callback dispatcher
    withContext(dispatcher) {
        if (savedProfileId != null) {
            callback.onSuccess(savedProfileId)
        } else {
            callback.onError(
                SdkDVSecurityAddOrUpdateDriverLicenseNumberError(
                    SdkDVSecurityAddOrUpdateDriverLicenseNumberError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_DRIVER_LICENSE_NUMBER,
                    null
                )
            )
        }
    }
}
