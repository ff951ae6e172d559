/*
 * Turns a passcode-lock check result into the device caution list kept by the view model. On true
 * it builds a caution item from string resources, calls removeItem for the passcode-lock type,
 * appends the item to removedItems and publishes that list. On false it calls removeItem and
 * publishes the same list without adding anything.
 */
package app.dashboard2

import com.att.mobilesecurity.R
import app.devicescan.DeviceCautionThreat
import app.devicescan.ThreatType

/**
 * Being a (Boolean) -> Unit lets it be passed wherever a plain Boolean callback is expected.
 */
class PasscodeLockThreatHandler(val viewModel: NetworkStatusViewModel) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        with(viewModel) {
            val itemList = viewModel.itemListLiveData
            val removedList = viewModel.removedItems

            if (isEnabled) {
                val title = viewModel.resourceProvider.getString3(R.string.passcode_check)
                val message = viewModel.resourceProvider.getString3(R.string.passcode_unlock_setup)
                val model = DeviceCautionThreat(
                    type = ThreatType.PASSCODE_LOCK_THREAT,
                    icon = R.drawable.ic_multiple_failed_passcode,
                    title = title,
                    desc = message
                )

                // removeItem runs before the new model is appended, in both branches.
                viewModel.removeItem(ThreatType.PASSCODE_LOCK_THREAT)
                removedList.add(model)
                itemList.i(removedList)
            } else {
                viewModel.removeItem(ThreatType.PASSCODE_LOCK_THREAT)
                itemList.i(removedList)
            }
        }
    }
}
