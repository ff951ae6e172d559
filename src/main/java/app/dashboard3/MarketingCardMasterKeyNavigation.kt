/*
 * Decides where a marketing card leads once the vault state is known. An unlocked vault goes
 * straight to the presenter's main-route handling with the route attached. A locked vault also
 * goes there unless the route is a dashboard id and the master key is set up; in that case a
 * master key login screen is started with the route.
 */
package app.dashboard3

import android.content.Intent
import android.os.Bundle
import app.evrato.VaultUnlockedResult
import app.marketing.MarketingUpShellUtils
import com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity

class MarketingCardMasterKeyNavigation(
    private val marketingIntent: VaultUnlockedResult,
    private val intent: Intent?,
    private val presenter: DashboardPresenterImpl,
    private val route: String,
    private val isMasterKeySetupDone: Boolean
) {
    fun execute() {
        // Precondition: marketingIntent must be a Success, and any other result throws
        // ClassCastException here.
        val isVaultUnlocked = (marketingIntent as VaultUnlockedResult.Success).isVaultUnlocked
        if (isVaultUnlocked) {
            intent?.putExtra("MainRoute", route)
            presenter.handleMainRoute(intent)
        } else {
            if (MarketingUpShellUtils.DASHBOARD_IDS.contains(route) && isMasterKeySetupDone) {
                val bundle = Bundle().apply {
                    putBoolean("IS_MASTER_KEY_SETUP", false)
                    putBoolean("IS_BIOMETRIC_FAILED", true)
                    putBoolean("IS_LOGIN_SCREEN", true)
                    putBoolean("IS_FROM_MARKETING_CARD", true)
                    putBoolean("IS_RETRY_LOGIN", true)
                    putString("MainRoute", route)
                }

                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK. Here the route travels in the bundle under MainRoute
                // rather than in intent.
                presenter.applicationContext.startActivity(
                    Intent(
                        presenter.applicationContext,
                        MasterKeySetupActivity::class.java
                    )
                        .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                        .putExtras(
                            bundle
                        )

                )
            } else {
                intent?.putExtra("MainRoute", route)
                presenter.handleMainRoute(intent)
            }
        }
    }

}
