/*
 * Saves a personal identity profile through manager.personalIdentityStore and reports the outcome
 * to the callback. A null or empty profileId creates a new profile from firstName and lastName;
 * any other id rewrites the existing profile under that id. The callback runs inside
 * manager.dispatcher and gets the returned uid, or a
 * FAILED_TO_ADD_OR_UPDATE_PERSONAL_IDENTITY_INFO error when the store returns null.
 */
package personalprofile2

import app.vault.callbacks.AddOrUpdatePersonalIdentityCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdatePersonalIdentityError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalIdentityProfile
import kotlinx.coroutines.withContext

class AddOrUpdatePersonalIdentityContinuation(
    private val profileId: String?,
    private val manager: PersonalProfileManagerImpl,
    private val firstName: String?,
    private val lastName: String,
    private val callback: AddOrUpdatePersonalIdentityCallback,
) {
    suspend fun invokeSuspend() {
        // Both a null profileId and "" take the add path, so an empty id never reaches
        // updatePersonalIdentityProfile.
        val profileUid = if (profileId.isNullOrEmpty())
            manager.personalIdentityStore.addPersonalIdentityProfile(firstName, lastName)
        else
            manager.personalIdentityStore.updatePersonalIdentityProfile(
                SdkDVSecurityPersonalIdentityProfile(profileId, firstName, lastName),
            )
        withContext(manager.dispatcher) {
            if (profileUid != null) {
                callback.onSuccess(profileUid)
            } else {
                callback.onError(
                    SdkDVSecurityAddOrUpdatePersonalIdentityError(
                        SdkDVSecurityAddOrUpdatePersonalIdentityError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_PERSONAL_IDENTITY_INFO,
                        null
                    )
                )
            }
        }
    }
}
