/*
 * Reads vault lock status from the identity status store and mirrors it into the view model's
 * refreshing state.
 */
package insight

import app.evrato.VaultUnlockedResult

internal class IsVaultUnlockedCoroutine(private val viewModel: SummaryViewModel) {

    suspend operator fun invoke() {
        when (val result: VaultUnlockedResult =
            viewModel.identityStatusStore.isVaultUnlocked()) {
            is VaultUnlockedResult.Success -> {
                // Only a success result can set true.
                viewModel.refreshingState.value = result.isVaultUnlocked
            }

            is VaultUnlockedResult.Error -> {
                // Errors and any other result type both reset the flag to false.
                viewModel.refreshingState.value = false
            }

            else -> {
                viewModel.refreshingState.value = false
            }
        }
    }
}
