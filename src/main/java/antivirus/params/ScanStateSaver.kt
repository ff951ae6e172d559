/*
 * Stores the given network type in the repository through the SafeExecutor compute hook and
 * returns nothing.
 */
package antivirus.params

import app.cache3.SafeExecutor
import app.scan.model.NetworkType2
import notification.viewmodel.NotificationViewModel

class ScanStateSaver(private val repository: NotificationViewModel) : SafeExecutor<NetworkType2, Unit>() {

    override fun compute(networkType: NetworkType2) {
        repository.setNetworkType(networkType)
    }
    companion object
}
