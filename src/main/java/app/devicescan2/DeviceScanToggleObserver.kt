/*
 * Invoked with a Boolean, it notifies the fragment, stores the state as "enabled" or "disabled",
 * and moves the switch only when it differs.
 */
package app.devicescan2

import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

// Extracted observer: toggle updates
internal class DeviceScanToggleObserver(private val fragment: DeviceScanCardFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.onToggleStateChanged()
        fragment.toggleState = if (enabled) "enabled" else "disabled"
        // Update the switch without notifying its listener
        if (fragment.binding.deviceScanSwitch.isChecked != enabled) {
            fragment.binding.deviceScanSwitch.setOnCheckedChangeListener(null)
            fragment.binding.deviceScanSwitch.isChecked = enabled
            // Reattaches the fragment's own listener so that later user taps reach it.
            fragment.binding.deviceScanSwitch.setOnCheckedChangeListener(fragment.checkedChangeListener)
        }
    }
}
