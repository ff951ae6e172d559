/*
 * A visible switch state shows the scanner. Otherwise the checked-change listeners are detached
 * from the file, app and device scan switches. All three then share the fragment's lazily created
 * touch listener, so their touches go to that listener and no checked-change handler runs.
 */
package app.devicescan2

import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

class ScanToggleTouchBinder(val fragment: DeviceScanCardFragment) : (Boolean) -> Unit {
    override fun invoke(scanSwitchVisible: Boolean) {
        if (scanSwitchVisible) fragment.showScanner()
        else fragment.binding.run {
            fileScanSwitch.setOnCheckedChangeListener(null)
            appScanSwitch.setOnCheckedChangeListener(null)
            deviceScanSwitch.setOnCheckedChangeListener(null)
            fileScanSwitch.setOnTouchListener(fragment.touchListenerLazy.value)
            appScanSwitch.setOnTouchListener(fragment.touchListenerLazy.value)
            deviceScanSwitch.setOnTouchListener(fragment.touchListenerLazy.value)
        }
    }

}
