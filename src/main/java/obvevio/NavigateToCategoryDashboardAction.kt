/*
 * Opens the app settings from the hosting activity. The cast throws if the fragment is attached to
 * any activity other than CategoryDashboardActivity.
 */
package obvevio

import app.util.openAppSettings
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

class NavigateToCategoryDashboardAction(
    private val fragment: ObveVioFragment
) : () -> Unit {

    override fun invoke() {
        val activity = fragment.requireActivity() as CategoryDashboardActivity
        activity.openAppSettings()
    }
}
