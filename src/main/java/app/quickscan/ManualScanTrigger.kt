/*
 * On a manual scan request, scans all installed apps if the scan feature is enabled, then moves to
 * the next screen if notifications are enabled.
 */
package app.quickscan

import com.peltara.appssecurity.security.ScanMode
import com.peltara.appssecurity.security.SecurityScanner

class ManualScanTrigger(private val viewModel: QuickScanScreenViewModel) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val viewModel = this.viewModel
        val scanMode = ScanMode.ALL_INSTALLED_APPS_MANUAL_SCAN
        if (viewModel.featureFlags.scanFeature.isEnabled()) {
            SecurityScanner.getInstance().startScan(viewModel.context, scanMode)
        }
        // Checked separately from the scan flag, so navigation can happen without a scan.
        if (viewModel.scanPermissionPolicy.isNotificationsEnabled()) {
            viewModel.navigateToNextScreen()
        }
    }
}
