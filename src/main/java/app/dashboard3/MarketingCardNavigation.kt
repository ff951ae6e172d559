/*
 * Coroutine entry point for marketing-card routing. A logged-out session goes straight to the
 * fallback step. Otherwise it reads the master key setup state and the vault state from the
 * provisioning manager and, on Success, hands both to the master key step. Each step runs on the
 * presenter's background dispatcher.
 */
package app.dashboard3

import android.content.Intent
import app.evrato.VaultUnlockedResult
import kotlinx.coroutines.withContext

class MarketingCardNavigation(
    private val intent: Intent?,
    private val presenter: DashboardPresenterImpl,
    private val route: String
) {
    private var isMasterKeySetupDone = false

    suspend fun execute() {
        if (!presenter.sessionProvider.session.isLoggedIn) {
            withContext(presenter.backgroundDispatcher) {
                MarketingCardFallbackNavigation(
                    intent,
                    presenter,
                    route
                ).execute()
            }
            return
        }

        isMasterKeySetupDone = presenter.serviceProvisioningManager.isMasterKeySetupDone()
        val result = presenter.serviceProvisioningManager.isVaultUnlocked()

        // An Error result ends the method without any navigation.
        when (result) {
            is VaultUnlockedResult.Success -> withContext(presenter.backgroundDispatcher) {
                MarketingCardMasterKeyNavigation(
                    result,
                    intent,
                    presenter,
                    route,
                    isMasterKeySetupDone
                ).execute()
            }

            is VaultUnlockedResult.Error -> {
            }
        }
    }
}
