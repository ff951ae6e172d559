/*
 * Queries whether the vault is unlocked and pushes the answer to the presenter's subject,
 * publishing false when the query returns an error.
 */
package app.dashboard3

import app.evrato.VaultUnlockedResult

class RefreshVaultLockData(private val presenter: DashboardPresenterImpl) {

    suspend operator fun invoke() {
        val result = presenter.alteFenHelper.isVaultUnlocked()
        if (result is VaultUnlockedResult.Success) {
            presenter.vaultUnlockedSubject.onNext(result.isVaultUnlocked)
        } else if (result is VaultUnlockedResult.Error) {
            presenter.vaultUnlockedSubject.onNext(false)
        }
    }
}
