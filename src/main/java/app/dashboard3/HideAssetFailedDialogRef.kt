/*
 * No-argument callback that hides the asset-failed dialog through the activity's presenter.
 */
package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class HideAssetFailedDialogRef(private val receiver: DashboardActivity) : () -> Unit {
    override fun invoke() {
        receiver.presenter.setAssetFailedDialogVisible(false)
    }
}
