package app.network.dashboard

import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import uiutils.openAppSettings

/**
 * Opens the app settings from the hosting [CategoryDashboardActivity].
 */
class OpenCategoryDashboardAction(
    private val fragment: NetworkFragment
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the host activity is a
        // CategoryDashboardActivity.
        openAppSettings(fragment.requireActivity() as CategoryDashboardActivity)
    }
}
