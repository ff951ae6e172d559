/*
 * Calls openAppSettings on the fragment's host activity, which must be a
 * CategoryDashboardActivity, since any other host type makes the cast throw.
 */
package app.calls.dashboard

import app.util.openAppSettings
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

class CategoryDashboardActivityLauncher(
  private val fragment: WelviRoFragment,
) : Function0<Unit> {

  override fun invoke() {
    val dashboardActivity = fragment.requireActivity() as CategoryDashboardActivity
    dashboardActivity.openAppSettings()
  }
}
