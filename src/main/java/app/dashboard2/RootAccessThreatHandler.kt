/*
 * Turns a root-detection result into the device caution list kept by the view model. When root is
 * detected it builds a caution item from string resources, calls removeItem for the root-access
 * type, appends the item to removedItems and publishes that list. Otherwise it calls removeItem
 * and publishes the list unchanged.
 */
package app.dashboard2

import com.att.mobilesecurity.R
import app.devicescan.DeviceCautionThreat
import app.devicescan.ThreatType

/**
 * Being a (Boolean) -> Unit lets it be passed wherever a plain Boolean callback is expected.
 */
class RootAccessThreatHandler(val viewModel: NetworkStatusViewModel) : (Boolean) -> Unit {
    override fun invoke(isDetected: Boolean) {
        with(viewModel) {
            val itemList = viewModel.itemListLiveData
            val removedList = viewModel.removedItems

            if (isDetected) {
                val title = viewModel.resourceProvider.getString3(R.string.root_access_detection)
                val message = viewModel.resourceProvider.getString3(R.string.system_is_rooted)
                val model = DeviceCautionThreat(
                    type = ThreatType.ROOT_ACCESS_THREAT,
                    icon = R.drawable.root_access_threat_detection_icon,
                    title = title,
                    desc = message
                )

                // removeItem runs before the new model is appended, in both branches.
                viewModel.removeItem(ThreatType.ROOT_ACCESS_THREAT)
                removedList.add(model)
                itemList.i(removedList)
            } else {
                viewModel.removeItem(ThreatType.ROOT_ACCESS_THREAT)
                itemList.i(removedList)
            }
        }
    }
}
