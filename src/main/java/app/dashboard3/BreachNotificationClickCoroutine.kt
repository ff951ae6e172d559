/*
 * Handles a breach notification click once the vault lock state is known. When the vault is
 * unlocked, it either starts a details fetch by breach GUID, hands the item straight to the
 * presenter, or just logs when there is no single notification. When the vault is locked, it hides
 * the spinner and passes the item, possibly null, to the view.
 */
package app.dashboard3

import app.alerts3.BreachNotifyItem
import app.evrato.VaultUnlockedResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BreachNotificationClickCoroutine(private val presenter: DashboardPresenterImpl, private val notification: BreachNotifyItem?) {

    suspend fun run() {
        val vaultUnlockedResult = presenter.alteFenHelper.isVaultUnlocked()

        // Any other result leaves the click unhandled
        if (vaultUnlockedResult is VaultUnlockedResult.Success) {
            if (vaultUnlockedResult.isVaultUnlocked) {
                withContext(presenter.ioDispatcher) {
                    if (notification != null) {
                        if (notification.breachGuid.isNotEmpty()) {
                            // A non-empty GUID starts a separate fetch job in the presenter's
                            // scope, so run returns without waiting for the fetch.
                            presenter.coroutineScope.launch(block = BreachDetailsFetch(presenter, notification.breachGuid))
                        } else {
                            presenter.handleBreachItemClick(notification)
                        }
                    } else {
                        presenter.logger.info("Multiple notification do not need navigation.")
                    }

                }
            } else {
                // Locked vault: the view gets the item as is, even when it is null.
                withContext(presenter.ioDispatcher) {
                    presenter.view.hideSpinner()
                    presenter.view.showItem(notification)
                }
            }
        }
    }

}
