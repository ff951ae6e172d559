/*
 * Reports a master-password check to a callback on mainDispatcher. A null result from
 * checkMasterPassword becomes a FAILED_TO_CHECK_MASTER_PASSWORD error, and any other value, false
 * included, goes to onSuccess.
 */
package app.altefen

import callbacks.CheckMasterPasswordCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityCheckMasterPasswordError
import kotlinx.coroutines.withContext

suspend fun VaultUserAccountUtilitiesImpl.checkMasterPasswordContinuation(
    password: String,
    callback: CheckMasterPasswordCallback,
) {
    // The check runs on the caller's context, and only the callback step switches to
    // mainDispatcher.
    val isValid = this.checkMasterPassword(password)
    withContext(mainDispatcher) {
        if (isValid == null) {
            callback.onError(
                SdkDVSecurityCheckMasterPasswordError(
                    SdkDVSecurityCheckMasterPasswordError.ErrorCode.FAILED_TO_CHECK_MASTER_PASSWORD,
                    null
                )
            )
        } else {
            callback.onSuccess(isValid)
        }
    }
}
