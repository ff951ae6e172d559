/*
 * Callback that ignores its Boolean argument and launches the init coroutine for the given account
 * in the activity's lifecycle scope, so that work is cancelled when the scope ends.
 */
package app.dashboard3

import androidx.lifecycle.lifecycleScope
import app.calbetra.SocialMediaMonitoringAccount
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import kotlinx.coroutines.launch

class ReconnectAccountAction(
    private val activity: DashboardActivity,
    private val item: SocialMediaMonitoringAccount
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.lifecycleScope.launch {
            DashboardInitCoroutine(activity, item)()
        }
    }
}
