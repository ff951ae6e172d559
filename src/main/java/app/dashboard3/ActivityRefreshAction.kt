/*
 * Zero-argument callback that calls the openAppSettings extension on the dashboard activity it
 * holds.
 */
package app.dashboard3

import app.util.openAppSettings
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class ActivityRefreshAction(private val activity: DashboardActivity) : Function0<Unit> {
    override fun invoke() {
        activity.openAppSettings()
    }
}
