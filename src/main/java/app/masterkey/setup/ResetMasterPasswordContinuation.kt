/*
 * A suspend block that resets the master key using the master and recovery keys held in the view
 * model's recovery key options, passing both to restoreBackup. On success it stores the returned
 * recovery key, sets a pending vault lock flag, sends Skip and logs a successful change. On error
 * it puts the wrong recovery key message into the options state, navigates back, and logs the
 * failure both as a KPI event and as an error log.
 */
package app.masterkey.setup

import app.velmerio.VelmeRioUiState
import app.vault4.VaultLifecycleManager
import com.att.mobilesecurity.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import vault.export.ResetPasswordResult

internal class ResetMasterPasswordContinuation(
    private val viewModel: MasterKeySetupViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val recoveryKeyOptions = viewModel.recoveryKeyOptionsFlow.value
        val result = viewModel.settingsManager
            .restoreBackup(recoveryKeyOptions.masterKey, recoveryKeyOptions.recoveryKey)
        // A result that is neither Success nor Error changes nothing and logs nothing.
        if (result is ResetPasswordResult.Success) {
            // Copies the current value of recoveryKeyFlow with the returned key and writes the
            // copy into recoveryKeyState.
            viewModel.recoveryKeyState.value =
                viewModel.recoveryKeyFlow.value.copy(recoveryKey = result.recoveryKey)
            // This flag is set before the Skip event is sent, so anything reacting to the
            // navigation already sees the lock as pending.
            VaultLifecycleManager.vaultLockPending = true
            viewModel.sendEvent(NavigationResult.Skip.INSTANCE)
            viewModel.kpiEventMasterPassword.logMasterPasswordChanged(true)
        } else if (result is ResetPasswordResult.Error) {
            // update applies the copy atomically against the current value and changes only
            // recoveryKeyError.
            viewModel.recoveryKeyOptionsState
                .update { obj: VelmeRioUiState ->
                    obj.copy(
                        recoveryKeyError = viewModel.featureFlags
                            .getString(R.string.recovery_key_error_wrong)
                    )
                }
            viewModel.sendEvent(NavigationResult.NavigateBack.INSTANCE)
            // If errorCode is null, the concatenation writes the text "null" into both the KPI
            // message and the error log.
            viewModel.kpiEventMasterPassword.logMasterPasswordChanged(
                false,
                "Unable to reset master password with recovery key. code: " +
                    result.errorCode?.name,
                "error occurred during Master Password reset."
            )
            MasterKeySetupViewModel.LOG
                .error(
                    "Unable to reset master password with old recovery key. code: " +
                        result.errorCode?.name +
                        ", detail: " +
                        result.detail
                )
        }
    }
}
