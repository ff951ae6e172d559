/*
 * Generates a password through passwordManagerSdk on coroutineScope's context, then reports the
 * outcome to the callback on mainDispatcher. A PasswordManagerException, a null result and an
 * empty string all end in a FAILED_TO_GENERATE_PASSWORD error, so only a non-empty password
 * reaches onSuccess.
 */
package app.altefen

import callbacks.GeneratePasswordCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGeneratePasswordError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordGeneratorOptions
import com.elrilio.shared.exceptions.PasswordManagerException
import kotlinx.coroutines.withContext

suspend fun VaultUserAccountUtilitiesImpl.generatePasswordDispatchContinuation(
    generatorOptions: SdkDVSecurityPasswordGeneratorOptions,
    callback: GeneratePasswordCallback
) {
    val password = withContext(coroutineScope.coroutineContext) {
        try {
            // The allowed character set is mapped through toGeneratorOptions and then turned into
            // an array for the call.
            passwordManagerSdk.passwordService.generatePassword(
                generatorOptions.mLengthOfPassword,
                toGeneratorOptions(generatorOptions.mAllowedCharacterSet)
                    .toTypedArray(),
                false
            )
        } catch (ex: PasswordManagerException) {
            // The exception is logged and turned into null, so it takes the same error branch as
            // an empty result.
            logger.error("EVRATO-Vault generatePassword() is failed with error code ", ex)
            null
        }
    }

    withContext(mainDispatcher) {
        if (password == null || password.isEmpty()) {
            callback.onError(
                SdkDVSecurityGeneratePasswordError(
                    SdkDVSecurityGeneratePasswordError.ErrorCode.FAILED_TO_GENERATE_PASSWORD, null
                )
            )
        } else {
            callback.onSuccess(password)
        }
    }
}
