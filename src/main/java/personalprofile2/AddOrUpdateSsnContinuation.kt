/*
 * Sends an SSN to manager.ssnStore and reports the result to the callback on manager.dispatcher. A
 * null or empty profileId passes the raw ssn to velleRixProfile. Any other id is wrapped with the
 * ssn in an SdkDVSecuritySsnProfile and passed to updateSsnProfile.
 */
package personalprofile2

import app.vault.callbacks.AddOrUpdateSsnCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateSsnError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecuritySsnProfile
import kotlinx.coroutines.withContext

class AddOrUpdateSsnContinuation(
    private val profileId: String?,
    private val manager: PersonalProfileManagerImpl,
    private val ssn: String,
    private val callback: AddOrUpdateSsnCallback,
) {
    suspend fun invokeSuspend() {
        val profileUid = if (profileId.isNullOrEmpty()) {
            manager.ssnStore.velleRixProfile(ssn)
        } else {
            manager.ssnStore.updateSsnProfile(
                SdkDVSecuritySsnProfile(profileId, ssn),
            )
        }
        withContext(manager.dispatcher) {
            // A null uid from either path is the only failure signal. It is reported as
            // FAILED_TO_ADD_OR_UPDATE_SSN_INFO with null as the second argument.
            if (profileUid != null) {
                callback.onSuccess(profileUid)
            } else {
                callback.onError(
                    SdkDVSecurityAddOrUpdateSsnError(
                        SdkDVSecurityAddOrUpdateSsnError.ErrorCode
                            .FAILED_TO_ADD_OR_UPDATE_SSN_INFO,
                        null,
                    )
                )
            }
        }
    }
}
