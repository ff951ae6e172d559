/*
 * Applies an enabled value to the file scan card. The value is stored as the fragment's toggle
 * state text, "enabled" or "disabled". The file scan switch is brought into line with it, and the
 * scan result card is shown or hidden to match.
 */
package app.devicescan2

import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import app.util.setViewVisible

class ToggleStateUpdater(val fragment: DeviceScanCardFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.run {
            viewModel
            toggleState = if (enabled) "enabled" else "disabled"
            binding.run {
                // The switch is touched only when it differs from the new value, so matching
                // states skip the listener swap.
                if (fileScanSwitch.isChecked != enabled) {
                    val threadToggle = enabled
                    // The listener is detached while the switch is set, so this change made by
                    // code does not fire the file scan switch listener; it is reattached
                    // afterwards.
                    fileScanSwitch.setOnCheckedChangeListener(null)
                    fileScanSwitch.isChecked = threadToggle
                    fileScanSwitch.setOnCheckedChangeListener(fileScanSwitchListener.value)
                }
                scanResult.root.setViewVisible(enabled)
            }
        }
    }
}
