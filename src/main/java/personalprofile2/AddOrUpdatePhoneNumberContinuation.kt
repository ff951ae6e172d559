/*
 * Adds or updates a phone number profile in manager.phoneStore and reports the result to the
 * callback. Every stored profile is read and scanned before any write, and a match ends the flow
 * with a duplicate error. Otherwise a null or empty profileId selects the add call and any other
 * id selects the update call. The returned uid, or its absence, decides between onSuccess and
 * onError on manager.dispatcher.
 */
package personalprofile2

import app.vault.callbacks.AddOrUpdatePhoneNumberCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdatePhoneNumberError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPhoneNumberProfile
import kotlinx.coroutines.withContext

class AddOrUpdatePhoneNumberContinuation(
    private val manager: PersonalProfileManagerImpl,
    private val callback: AddOrUpdatePhoneNumberCallback,
    private val profileId: String?,
    private val phoneNumber: String,
    private val countryCode: String,
    private val label: String?,
    private val isPrimary: Boolean,
    private val note: String?,
) {
    suspend fun invokeSuspend() {
        // A stored profile counts as a duplicate when its number, country code and label all equal
        // the inputs. Note and isPrimary are not compared, and a null label matches only a stored
        // null label. This check runs on both the add path and the update path.
        val profile = manager
            .phoneStore
            .getAllPhoneNumberProfiles()
            .firstOrNull {
                it.mPhoneNumber == phoneNumber
                        && it.mCountryCode == countryCode
                        && it.mLabel == label
            }
        if (profile != null) {
            // This error is delivered in the calling coroutine's context rather than inside
            // withContext, and the store is not written.
            callback.onError(
                SdkDVSecurityAddOrUpdatePhoneNumberError(
                    SdkDVSecurityAddOrUpdatePhoneNumberError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_PHONE_NUMBER,
                    null,
                )
            )
        } else {
            val profileUid = if (profileId.isNullOrEmpty())
                manager.phoneStore.addPhoneNumberProfile(
                    phoneNumber,
                    countryCode,
                    label,
                    isPrimary,
                    note,
                )
            else manager.phoneStore.updatePhoneNumberProfile(
                SdkDVSecurityPhoneNumberProfile(
                    profileId,
                    phoneNumber,
                    countryCode,
                    label,
                    note,
                    isPrimary,
                    null,
                ),
            )
            withContext(manager.dispatcher) {
                if (profileUid != null) {
                    callback.onSuccess(profileUid)
                } else {
                    callback.onError(
                        SdkDVSecurityAddOrUpdatePhoneNumberError(
                            SdkDVSecurityAddOrUpdatePhoneNumberError
                                .ErrorCode
                                .FAILED_TO_ADD_OR_UPDATE_PHONE_NUMBER,
                            null,
                        )
                    )
                }
            }
        }
    }
}
