/*
 * Shows a scan result on the device scan card. A null result changes nothing; otherwise the result
 * layout becomes visible and the last scan time line is filled or hidden.
 */
package app.devicescan2

import app.util.setViewVisible
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

class ScanStatusObserver(private val fragment: DeviceScanCardFragment) : (AppScanResult?) -> Unit {
    override fun invoke(result: AppScanResult?) {
        result?.let { r ->
            fragment.binding.scanResultLayout.root.setViewVisible(true)
            // updateScanResult runs only when no threats were found; any other count leaves the
            // earlier display as it was.
            if (r.threatAppCount == 0) {
                fragment.updateScanResult(r.threatAppCount, r.totalAppCount)
            }

            // An empty time string hides the line instead of showing the label with no time.
            if (r.lastScanTime.isNotEmpty()) {
                fragment.binding.lastScanTime.setViewVisible(true)
                val lastTime = fragment.resourceProvider.getFormattedString(R.string.last_scan_time,
                    r.lastScanTime
                )
                fragment.binding.lastScanTime.text = lastTime
            } else {
                fragment.binding.lastScanTime.setViewVisible(false)
            }
        }
    }
}
