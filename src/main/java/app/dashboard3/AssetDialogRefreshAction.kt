/*
 * No-argument callback that has the activity's presenter refresh assets and then hide the asset
 * dialog.
 */
package app.dashboard3

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class AssetDialogRefreshAction(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() {
        val dashboard = activity
        dashboard.presenter.refreshAssets()
        dashboard.presenter.setAssetDialogVisible(false)
    }
}
