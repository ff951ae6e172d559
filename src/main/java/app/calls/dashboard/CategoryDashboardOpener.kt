/*
 * Opens the app settings through the hosting CategoryDashboardActivity; requireActivity or the
 * cast throws if the fragment is detached or hosted by another activity type.
 */
package app.calls.dashboard

import app.util.openAppSettings
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

internal class CategoryDashboardOpener(private val fragment: WelviRoFragment) :
    Function0<Unit> {
    override fun invoke() {
        val activity = fragment.requireActivity()
                as CategoryDashboardActivity
        activity.openAppSettings()
    }
}
