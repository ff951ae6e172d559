/*
 * Boolean callback that hides the asset-failed dialog via the presenter; the passed value is
 * ignored.
 */
package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class AssetFailedToggleHandler(private val activity: DashboardActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        activity.presenter.setAssetFailedDialogVisible(false)
    }
}
