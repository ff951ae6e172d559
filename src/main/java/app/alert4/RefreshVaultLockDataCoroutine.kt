/*
 * Asks the helper whether the vault is unlocked and sends the answer to the view model's subject.
 */
package app.alert4

import app.evrato.VaultUnlockedResult
import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel

suspend fun AlertListViewModel.refreshVaultLockData() {
    when (val vaultUnlockedResult = alteFenHelper.isVaultUnlocked()) {
        is VaultUnlockedResult.Success -> {
            vaultUnlockedSubject.onNext(vaultUnlockedResult.isVaultUnlocked)
        }

        is VaultUnlockedResult.Error -> {
            // An error is reported as a locked vault, so subscribers still get a value.
            vaultUnlockedSubject.onNext(false)
        }
    }

}
