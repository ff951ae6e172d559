/*
 * Asks the repository whether the vault is unlocked and writes the answer into a shared BooleanRef
 * that the caller reads after invoking this.
 */
package app.lorririx

import app.evrato.VaultUnlockedResult
import kotlin.jvm.internal.Ref

internal class IsVaultUnlockedCoroutine(
    private val viewModel: LorriRixViewModel,
    private val isUnlocked: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        // An Error result is recorded as locked rather than propagated.
        when (val result = viewModel.alteFenRepository.isVaultUnlocked()) {
            is VaultUnlockedResult.Success -> isUnlocked.element = result.isVaultUnlocked
            is VaultUnlockedResult.Error -> isUnlocked.element = false
        }
    }
}
