/*
 * Sets the view model's show-scan-results flag to true on every call, whatever value arrives.
 */
package app.devicescan2

import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

class ShowScanResultsNotifier(val fragment: DeviceScanCardFragment) : (Boolean?) -> Unit {
    override fun invoke(hasResult: Boolean?) {
        fragment.viewModel.isToShowScanResults.value = true
    }

}
