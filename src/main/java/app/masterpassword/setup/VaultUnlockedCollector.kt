package app.masterpassword.setup

import app.evrato.VaultUnlockedResult
import kotlinx.coroutines.flow.update

/** Body of the coroutine that reads whether the vault is unlocked and stores it in the UI state. */
class VaultUnlockedCollector(val viewModel: SettingsViewModel) {

    suspend fun run() {
        val value = viewModel.vaultStatusProvider.isVaultUnlocked()
        // Any result other than Success leaves isVaultUnlocked in the state as it was.
        when (value) {
            is VaultUnlockedResult.Success -> {
                val isUnlocked = value.isVaultUnlocked

                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        isVaultUnlocked = isUnlocked
                    )
                }
            }

            else -> Unit
        }
    }
}
