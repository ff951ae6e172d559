package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

/**
 * Closes the contact permission revoked sheet without opening settings.
 */
class DashboardBannerHideAction(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() {
        activity.myContactFeaturePresenter.setLoading(false)
    }
}
