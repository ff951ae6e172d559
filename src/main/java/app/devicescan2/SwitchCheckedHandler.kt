/*
 * Reacts to a checked-state change: notifies the fragment, records the state as "enabled" or
 * "disabled", and mirrors it onto rootAccessSwitch.
 */
package app.devicescan2

import android.widget.CompoundButton
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

internal class SwitchCheckedHandler(private val fragment: DeviceScanCardFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        fragment.onFileSwitchChanged()
        fragment.switchState = if (isChecked) "enabled" else "disabled"
        val view = fragment.binding
        // The listener is detached while setting isChecked so the programmatic change does not
        // fire it again; skipped entirely when the switch already matches.
        if (view.rootAccessSwitch.isChecked != isChecked) {
            view.rootAccessSwitch.setOnCheckedChangeListener(null)
            view.rootAccessSwitch.isChecked = isChecked
            view.rootAccessSwitch.setOnCheckedChangeListener(fragment.switchListener.value as CompoundButton.OnCheckedChangeListener)
        }
    }
}
