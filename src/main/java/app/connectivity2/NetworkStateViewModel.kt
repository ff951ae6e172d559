package app.connectivity2

import app.util.NetworkMonitor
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
) : BaseViewModel(networkConnectivityObserver)
