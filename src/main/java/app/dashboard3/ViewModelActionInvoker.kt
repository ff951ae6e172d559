/*
 * No-argument callback that tells the activity's presenter to cancel pending work.
 */
package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class ViewModelActionInvoker(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.cancelPending()
    }
}
