/*
 * Adds a new email address profile or updates an existing one through the manager's email store,
 * then reports the outcome to the callback. Invoking it first rejects an address already present
 * in the store, then picks add or update by whether a profile id was supplied, and finally calls
 * onSuccess with the returned id or onError inside the manager's dispatcher.
 */
package personalprofile2

import app.vault.callbacks.AddOrUpdateEmailAddressCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateEmailAddressError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityEmailAddressProfile
import kotlinx.coroutines.withContext

internal class AddOrUpdateEmailAddressCoroutine(
    private val manager: PersonalProfileManagerImpl,
    private val callback: AddOrUpdateEmailAddressCallback,
    private val profileId: String?,
    private val emailAddress: String,
    private val isDefault: Boolean,
    private val displayName: String?,
) {
    suspend operator fun invoke() {
        // Matching is exact string equality across all stored profiles, so addresses differing
        // only in letter case count as distinct.
        val foundEmailAddressObject = manager.emailStore.getAllEmailAddressProfiles().firstOrNull {
            it.mEmailAddress == emailAddress
        }
        if (foundEmailAddressObject != null) {
            callback.onError(
                SdkDVSecurityAddOrUpdateEmailAddressError(
                    SdkDVSecurityAddOrUpdateEmailAddressError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATED_EMAIL_ADDRESS,
                    null
                )
            )
            return
        }

        // A null or empty id both take the add path; for example "" creates a new profile.
        val resultId = if (profileId.isNullOrEmpty()) {
            manager.emailStore.addEmailAddressProfile(
                emailAddress,
                isDefault,
                displayName
            )
        } else {
            manager.emailStore.updateEmailAddressProfile(
                SdkDVSecurityEmailAddressProfile(
                    profileId,
                    emailAddress,
                    displayName,
                    isDefault,
                    null
                )
            )
        }

        // Report the result on the manager's dispatcher
        withContext(manager.dispatcher) {
            // A null id from either store call counts as failure.
            if (resultId != null) {
                callback.onSuccess(resultId)
            } else {
                callback.onError(
                    SdkDVSecurityAddOrUpdateEmailAddressError(
                        SdkDVSecurityAddOrUpdateEmailAddressError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_EMAIL_ADDRESS,
                        null
                    )
                )
            }
        }
    }
}
