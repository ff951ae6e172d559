/*
 * Follows scan progress. A true value starts observing the status message through a new summary
 * observer tied to the view lifecycle, and each true adds one more observer. A false value removes
 * every observer of that message for the lifecycle and hides the scan view.
 */
package app.devicescan2

import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

class ScanStateObserver(val fragment: DeviceScanCardFragment) : (Boolean) -> Unit {
    override fun invoke(scanInProgress: Boolean) {
        if (!scanInProgress) {
            fragment.viewModel.scanStatusMessage.removeObservers(fragment.viewLifecycleOwner)
            fragment.setScanVisible(false)
        } else {
            fragment.viewModel.scanStatusMessage.observe(fragment.viewLifecycleOwner, ScanSummaryObserver(fragment))
        }
    }

}
