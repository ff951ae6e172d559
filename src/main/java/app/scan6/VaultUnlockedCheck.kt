/*
 * Suspends on the presenter's vault check and stores the answer in vaultUnlockedFlow. Any result
 * other than Success is stored as false, so failures read as locked.
 */
package app.scan6

import app.evrato.VaultUnlockedResult
import kotlinx.coroutines.CoroutineScope

class VaultUnlockedCheck(
    private val presenter: DeviceScanPresenterImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.vaultUnlockedFlow.value = when (val result: VaultUnlockedResult = presenter.alteFenHelper.isVaultUnlocked()) {
            is VaultUnlockedResult.Success -> result.isVaultUnlocked
            else -> false
        }
    }
}
