package app.connectivity2

import app.util.NetworkMonitor
import com.att.mobilesecurity.R
import app.util.PhoneDialer
import app.util.ResourceProvider
import app.viewmodel.BaseViewModel

/**
 * Only the network monitor reaches the base class; networkHelper may be null.
 */
class NetworkStateViewModel(
    private val appUtils: PhoneDialer,
    private val networkHelper: ResourceProvider?,
    private val networkConnectivityObserver: NetworkMonitor,
) : BaseViewModel(networkConnectivityObserver) {

    /** Dials the support number, read from its string resource and passed unchanged. */
    fun onCallNowClicked() {
        appUtils.dialPhoneNumber(networkHelper!!.getString(R.string.contact_us_phone))
    }
}
