/*
 * Callback that clears the contact feature presenter's loading flag and then calls its retry.
 */
package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class CardsResetAction(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() {
        val dashboard = activity
        dashboard.myContactFeaturePresenter.setLoading(false)
        dashboard.myContactFeaturePresenter.retry()
    }
}
