/*
 * Holds the dependencies and list state for the dashboard weak-password card.
 * FetchListsContinuation writes the combined account list here, and
 * WeakPasswordAccountClickHandler navigates through appNavigator.
 */
package weakpasswords

import app.analytics8.IdentityAnalyticsListener
import androidx.lifecycle.MutableLiveData
import app.network.viewmodel.BaseNetworkStateChangeViewModel
import app.util.NetworkMonitor
import dispatchers.IoDispatcher
import evrato.adapter.webaccount.AccountListItem
import kotlinx.coroutines.CoroutineDispatcher
import app.navigation2.Navigator
import app.ixderix.BrideDexCallbacks
import passwordscan.BrideDexCallbacksImpl

class DashboardWeakPasswordCardViewModel(
    val appNavigator: Navigator,
    weakPasswordRepository: BrideDexCallbacksImpl,
    val networkConnectivityObserver: NetworkMonitor,
    val identityAnalyticsProperties: IdentityAnalyticsListener,
    ioDispatcher: IoDispatcher
) : BaseNetworkStateChangeViewModel(networkConnectivityObserver) {
    /**
     * Exposed as the BrideDexCallbacks interface, not the implementation passed in.
     */
    val weakPasswordRepository: BrideDexCallbacks = weakPasswordRepository
    val ioDispatcher: CoroutineDispatcher = ioDispatcher
    /**
     * Has no value until a fetch sets the combined list.
     */
    val weakPasswordAccounts = MutableLiveData<List<AccountListItem>>()
}
