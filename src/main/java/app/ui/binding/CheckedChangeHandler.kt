/*
 * Routes a switch's checked change by kind. Kind 0 treats target as a nullable boolean callback
 * and passes it the new state. Any other kind treats target as a DeviceScanCardFragment, records
 * the change with its view model's tracker and sets telveRiaStateManager enabled.
 */
package app.ui.binding

import android.widget.CompoundButton
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

class CheckedChangeHandler(
    private val target: Any?,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {

        when (kind) {
            KIND_VPN -> {
                // A null target makes this kind a silent no-op.
                val listener = target as ((Boolean) -> Unit)?
                listener?.invoke(isChecked)
            }

            else -> {
                // A target that is not a DeviceScanCardFragment, including null, makes this cast
                // throw.
                val fragment = target as DeviceScanCardFragment
                val viewModel = fragment.viewModel
                viewModel.tracker.track("passcode check", isChecked)
                viewModel.telveRiaStateManager.setEnabled(isChecked)
            }
        }
    }

    companion object {
        private const val KIND_VPN = 0
    }

}
