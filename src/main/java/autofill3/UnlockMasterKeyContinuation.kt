/*
 * Unlocks the vault with a typed master key as a suspend block. It shows loading, then stops early
 * with a lockout message while the retry manager reports a delay. Otherwise it reports the
 * helper's result: an error refreshes the options from new lockout data and records analytics, and
 * success emits VaultUnlocked.
 */
package autofill3

import androidx.appcompat.app.AppCompatActivity
import com.att.mobilesecurity.R
import selsabex.biometric.AlteFenResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class UnlockMasterKeyContinuation(val viewModel: AutoFillViewModel, val masterKey: String, val activity: AppCompatActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading starts before the lockout check, so the early return below has to clear it
        // again.
        viewModel.mutableScreenState.update { it.copy(masterKeyOptionsVisible = false, masterKeyOptionsRetry = false, masterKeyLoading = true) }
        val vaultUnlockRetryManager = viewModel.vaultUnlockRetryManager
        val delaySeconds = vaultUnlockRetryManager.retryStatus()
        if (delaySeconds > 0) {
            val lockoutMessage = viewModel.lockoutMessage.lockedMessage(delaySeconds)
            viewModel.mutableScreenState.update { it.copy(masterKeyOptionsLockout = lockoutMessage, masterKeyOptionsVisible = false, masterKeyOptionsRetry = false, masterKeyLoading = false) }
            return
        }
        when (val errorResult = viewModel.alteFenHelper.unlockWithMasterKey(masterKey)) {
            is AlteFenResult.Error -> {
                AutoFillViewModel.LOGGER.error("error observing biometric auth state", errorResult)
                val newDelaySeconds = viewModel.lockoutMessage.lockoutDates()
                // The first value of lockoutDates decides whether entry stays open. A value of 5
                // or less keeps key entry and retry visible; for example 3 shows them, while 6
                // hides them and leaves only the lockout text.
                viewModel.mutableScreenState.update { it.copy(masterKeyLoading = false, masterKeyOptionsVisible = newDelaySeconds.first <= 5, masterKeyOptionsRetry = newDelaySeconds.first <= 5, masterKeyOptionsLockout = newDelaySeconds.second) }
                val detail = activity.getString(R.string.error_code_with_detail, errorResult.errorCode.toString(), errorResult.detail)
                // The biometric path passes an extra method argument; this call omits it.
                viewModel.analyticsTracker.trackUnlockError(feature = "autofill", detail = detail, description = "Error while unlock the vault using master key")
            }
            is AlteFenResult.Success -> {
                viewModel.onEvent(AutoFillEvent.VaultUnlocked)
                viewModel.analyticsTracker.trackUnlockSuccess(feature = "autofill")
            }
        }
    }

}
