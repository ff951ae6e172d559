package app.vault2

import app.result.ResourceState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException

/**
 * Runs a vault SDK call with a recovery-retry policy.
 *
 * On `token_expired_or_invalid`, `authorization_code_required` or `temporary_user_not_found`
 * the repository data is refreshed and, once the refresh succeeds, the `authorizationCode`
 * of the cached document is handed to the SDK before the call is retried once:
 *  - for `authorization_code_required` that code is used, falling back to the current
 *    temporary user id;
 *  - otherwise the code is only set when it is present and differs from the temporary user id.
 *
 * Any other [PasswordManagerException], or a failed recovery, is rethrown to the caller unchanged.
 */
internal suspend fun <T> VaultActivationManager.authorizedSdkCall(
    operation: suspend (IPasswordManagerSDK) -> T,
): T {
    // Captured before the first attempt, so later comparisons use the id the failed call ran with,
    // even if the refresh changes it.
    val currentTempId = temporaryUserId.value
    return try {
        operation(this.sdk)
    } catch (exception: PasswordManagerException) {
        when (exception.code) {
            "token_expired_or_invalid", "authorization_code_required", "temporary_user_not_found" -> {
                // Loading states are skipped; a Canceled refresh counts as finished and ends in
                // the original exception being rethrown.
                val refreshResult =
                    repository.refreshData().waitFor {
                        it is ResourceState.ErrorState || it is ResourceState.SuccessState || it is ResourceState.Canceled
                    }
                if (refreshResult is ResourceState.SuccessState) {
                    val usedAuthCodeFlow = exception.code == "authorization_code_required"
                    val vaultData =
                        repository.documentCache
                            .currentValue()
                            ?.relay
                            ?.payload
                    val authCode = vaultData?.tags?.get("authorizationCode")
                    // After the refresh the SDK may not be initialized, so it is checked before
                    // sdk is read.
                    if (!isInitialized()) throw exception
                    val finalSdkForAuth = sdk
                    if (!usedAuthCodeFlow) {
                        // A code equal to the id the failed call used would change nothing, so the
                        // original error is rethrown.
                        if (authCode != null && currentTempId != authCode) {
                            finalSdkForAuth.userService.setAuthorizationCode(authCode)
                        } else {
                            throw exception
                        }
                    } else {
                        val codeToSet = authCode ?: currentTempId
                        if (codeToSet != null) {
                            finalSdkForAuth.userService.setAuthorizationCode(codeToSet)
                        } else {
                            throw exception
                        }
                    }
                    // This retry sits outside the catch, so anything it throws reaches the caller
                    // without another refresh.
                    operation(this.sdk)
                } else {
                    throw exception
                } // Refresh failed
            }

            else -> {
                throw exception
            }
        }
    }
}
