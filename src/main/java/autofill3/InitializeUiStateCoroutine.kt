/*
 * Loads the biometric-registration and master-key-setup flags into the screen state, then the
 * vault-unlocked flag in a separate update. Each update is a compare-and-set loop, so a concurrent
 * change to the state makes it retry on fresh state rather than overwrite.
 */
package autofill3

import app.evrato.VaultUnlockedResult

internal suspend fun AutoFillViewModel.initializeUiState() {
    // Retries until the state was not changed concurrently in between
    while (true) {
        val state = mutableScreenState.value
        // Both repository checks sit inside the loop, so each retry queries them again.
        val areBiometricsRegistered = autofillRepository.checkBiometricRegistered()
        val isMasterKeySetupDone = passwordVault.isMasterKeySetupDone()
        val newState = state.copy(
            areBiometricsRegistered = areBiometricsRegistered,
            isMasterKeySetupDone = if (isMasterKeySetupDone) MasterKeySetupState.DONE else MasterKeySetupState.NOT_DONE
        )
        if (!mutableScreenState.compareAndSet(state, newState)) {
            continue
        }
        break
    }
    // This runs only after the first update has been applied. An error from the vault check is
    // treated as locked.
    when (val result = passwordVault.isVaultUnlocked()) {
        is VaultUnlockedResult.Success -> {
            while (true) {
                val state = mutableScreenState.value
                val newState = state.copy(isVaultUnlocked = result.isVaultUnlocked)
                if (!mutableScreenState.compareAndSet(state, newState)) {
                    continue
                }
                break
            }
        }
        is VaultUnlockedResult.Error -> {
            while (true) {
                val state = mutableScreenState.value
                val newState = state.copy(isVaultUnlocked = false)
                if (!mutableScreenState.compareAndSet(state, newState)) {
                    continue
                }
                break
            }
        }
    }
}
