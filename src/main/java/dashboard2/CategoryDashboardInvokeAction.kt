/*
 * Callback that, when invoked, passes the category dashboard activity to openAppSettings.
 */
package dashboard2

import app.util.openAppSettings
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

class CategoryDashboardInvokeAction(
    private val activity: CategoryDashboardActivity,
) : Function0<Unit> {
    override fun invoke() {
        openAppSettings(
            activity
        )
    }
}
