/*
 * Asks masterKeyChecker whether the vault is unlocked and writes the answer into the
 * isVaultUnlocked flag of cardState; an Error result counts as locked.
 */
package app.dashboard.cardactions

import app.evrato.VaultUnlockedResult
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

/**
 * Coroutine body for GetStartedOrExploreNewCardViewModel.isVaultUnlocked().
 */
internal object IsVaultUnlockedCoroutine {

    suspend fun run(model: GetStartedOrExploreNewCardViewModel) {
        when (val r = model.masterKeyChecker.isVaultUnlocked()) {
            is VaultUnlockedResult.Success -> {
                val state = model.cardState
                // This is a retry loop: if another writer changes cardState between the read and
                // compareAndSet, the set fails and the copy is rebuilt from the fresh value, so
                // other fields are not lost.
                while (true) {
                    val value = state.value
                    if (state.compareAndSet(value, value.copy(isVaultUnlocked = r.isVaultUnlocked))) break
                }
            }
            is VaultUnlockedResult.Error -> {
                val state = model.cardState
                while (true) {
                    val value = state.value
                    if (state.compareAndSet(value, value.copy(isVaultUnlocked = false))) break
                }
            }
        }
    }
}
