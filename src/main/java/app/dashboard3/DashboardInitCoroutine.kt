package app.dashboard3

import app.calbetra.SocialMediaMonitoringAccount
import app.navigation2.Destination
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

/**
 * Reconnects a disconnected social media account: the account leaves the disconnected list and
 * the social media monitoring screen opens, where the account is connected again.
 */
class DashboardInitCoroutine(
    private val activity: DashboardActivity,
    private val account: SocialMediaMonitoringAccount
) {
    suspend operator fun invoke() {
        val presenter = activity.presenter
        presenter.restoreState(presenter.items.filterNot { it.id == account.id })
        presenter.navigator.navigate(Destination.SocialMediaMonitoring(), false)
    }
}
