/*
 * Checks whether the vault is already unlocked and navigates Done only when the check succeeds and
 * reports unlocked; an error or a locked vault leaves the screen unchanged.
 */
package app.masterkey.setup

import app.evrato.VaultUnlockedResult
import kotlinx.coroutines.CoroutineScope

class LoginResumeContinuation(private val viewModel: MasterKeySetupViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        val result = viewModel.alteFenHelper.checkVaultUnlocked()
        if (result is VaultUnlockedResult.Success && result.isVaultUnlocked) {
            viewModel.navigate(NavigationResult.Done)
        }
    }
}
