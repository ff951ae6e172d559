/*
 * Reads passwordManagerSdk.isInitialized and reports it to the callback on mainDispatcher. Only a
 * PasswordManagerException from the read leads to UNABLE_TO_DETERMINE_EVRATO_INITIALIZATION_STATE,
 * so a false value still reaches onSuccess as a real answer.
 */
package app.altefen

import callbacks.IsInitializedCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityEVRATOIsInitializedError
import com.elrilio.shared.exceptions.PasswordManagerException
import kotlinx.coroutines.withContext

suspend fun VaultUserAccountUtilitiesImpl.isInitializedContinuation(
    callback: IsInitializedCallback,
) {
    // The property is read on the caller's context, not on coroutineScope's context. A failed read
    // is logged and becomes null.
    val isInitialized = try {
        passwordManagerSdk.isInitialized
    } catch (ex: PasswordManagerException) {
        logger.error("${"EVRATO-Vault"} Unable to check elriLio SDK intialization status")
        null
    }

    withContext(mainDispatcher) {
        if (isInitialized == null) {
            callback.onError(
                SdkDVSecurityEVRATOIsInitializedError(
                    SdkDVSecurityEVRATOIsInitializedError.ErrorCode.UNABLE_TO_DETERMINE_EVRATO_INITIALIZATION_STATE,
                    null
                )
            )
        } else {
            callback.onSuccess(isInitialized)
        }
    }
}
