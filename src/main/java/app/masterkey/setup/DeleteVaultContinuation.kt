/*
 * Deletes the vault through alteFenHelper. On success it clears the vault data store, refreshes
 * recovery key state and navigates Done. On error it only logs, so the screen stays where it is.
 */
package app.masterkey.setup

import app.evrato.DeleteVaultResult
import kotlinx.coroutines.CoroutineScope

class DeleteVaultContinuation(private val viewModel: MasterKeySetupViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        when (val result = viewModel.alteFenHelper.deleteVault()) {
            is DeleteVaultResult.Success -> {
                viewModel.vaultDataStore.onVaultDeleted()
                viewModel.recoveryKeyState.value = viewModel.recoveryKeyUiState.value.copy()
                viewModel.navigate(NavigationResult.Done)
            }
            is DeleteVaultResult.Error -> {
                MasterKeySetupViewModel.LOG.error("Unable to delete vault. code: ${result.errorCode?.name}, detail: ${result.detail}")
            }
        }
    }
}
