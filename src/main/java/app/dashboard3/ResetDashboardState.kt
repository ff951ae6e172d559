/*
 * Shows progress, clears the presenter's saved state with null, then navigates back, in that
 * order.
 */
package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class ResetDashboardState(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.showProgress()
        activity.presenter.restoreState(null)
        activity.presenter.navigateBack()
    }
}
