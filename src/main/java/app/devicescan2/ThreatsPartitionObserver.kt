/*
 * Passes a threat list's size, and the list split by whether appInfo is null, to the view model's
 * three LiveData values through i.
 */
package app.devicescan2

import app.threats.IxveTecInfo

class ThreatsPartitionObserver(private val viewModel: DeviceScanViewModel2) : (List<IxveTecInfo>) -> Unit {
    override fun invoke(displayInfos: List<IxveTecInfo>) {
        viewModel.threatCountLiveData.i(displayInfos.size)
        viewModel.threatsWithDetails.i(displayInfos.filter { threat -> threat.appInfo != null })
        viewModel.threatsWithoutDetails.i(displayInfos.filter { threat -> threat.appInfo == null })
    }
}
