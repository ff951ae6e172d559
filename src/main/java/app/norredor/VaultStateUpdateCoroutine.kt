/*
 * Picks a locked banner state from the master key setup, the vault unlock result and the breach
 * check, then posts it to the view on the main dispatcher.
 */
package app.norredor

import app.evrato.VaultUnlockedResult
import kotlinx.coroutines.withContext

class VaultStateUpdateCoroutine(
    private val presenter: PendingStateBannerPresenterImpl,
    private val isVaultLocked: Boolean,
) {

    suspend fun run() {
        if (!presenter.alteFenHelper.isMasterKeySetupDone()) {
            // Without master key setup there is no view update, so the previous state stays.
            return
        }

        val isVaultUnlockedResult = presenter.alteFenHelper.isVaultUnlocked()

        if (isVaultUnlockedResult is VaultUnlockedResult.Success) {
            // With isVaultLocked true and a Success result where isVaultUnlocked is false,
            // breaches give IDENTITY_ALERTS_LOCKED and none give LOCKED_VAULT. Every other
            // combination gives NONE.
            if (isVaultLocked && !isVaultUnlockedResult.isVaultUnlocked) {
                if (presenter.breachManager.hasBreaches()) {
                    withContext(presenter.mainDispatcher) {
                        presenter.view.onStateChanged(PendingStateType.IDENTITY_ALERTS_LOCKED)
                    }
                } else {
                    withContext(presenter.mainDispatcher) {
                        presenter.view.onStateChanged(PendingStateType.LOCKED_VAULT)
                    }
                }
            } else {
                withContext(presenter.mainDispatcher) {
                    presenter.view.onStateChanged(PendingStateType.NONE)
                }
            }
        } else if (isVaultUnlockedResult is VaultUnlockedResult.Error) {
            withContext(presenter.mainDispatcher) {
                presenter.view.onStateChanged(PendingStateType.NONE)
            }
        }

    }
}
