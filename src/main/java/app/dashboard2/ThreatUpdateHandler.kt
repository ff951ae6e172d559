/*
 * Copies the parts of a device scan state into two view model LiveData fields: an app scan summary
 * and the device threat list.
 */
package app.dashboard2

import app.devicescan2.AppScanResult
import app.devicescan.DeviceScanState

class ThreatUpdateHandler(val viewModel: NetworkStatusViewModel) : (DeviceScanState?) -> Unit {
    override fun invoke(state: DeviceScanState?) {
        // A null state is ignored, and neither LiveData is updated.
        state?.let {
            with(viewModel) {
                val appScanTotal = viewModel.getAppScanTotal(it)
                viewModel.scanStateLiveData.k(appScanTotal)
                viewModel.deviceListLiveData.k(it.deviceScanThreatList)
            }
        }
    }

    private fun NetworkStatusViewModel.getAppScanTotal(it: DeviceScanState): AppScanResult {
        with(it.deviceScanProgressState.scanHistory) {
            // The summary takes the last scan time, app total and unsafe count from the scan
            // history.
            val result = AppScanResult(lastTimeScan, totalApps, unSafeItems)
            return result
        }
    }
}
