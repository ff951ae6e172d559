/*
 * Keeps a network-banner flag for the dashboard as a read-only StateFlow and updates it from the
 * available and unavailable callbacks it overrides. A private connected flag starts from the
 * monitor and gates the available callback, so the banner is cleared only after the network was
 * lost.
 */
package app.dashboard

import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import app.nonetwork.NoNetworkUiState
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel

class DashboardViewModel(private val connectivityObserver: NetworkMonitor
): BaseViewModel(connectivityObserver) {
    private val logger: Logger = LoggerFactory.getLogger(DashboardViewModel::class.java)
    private val mutableState = MutableStateFlow(NoNetworkUiState(false, false, false))
    val state: StateFlow<NoNetworkUiState> = mutableState.asStateFlow()
    private var observing: Boolean = false

    init {
        observing = connectivityObserver.isConnected()
    }

    override fun onNetworkAvailable() {
        // Example: if the view model starts connected, available calls do nothing; an unavailable
        // call shows the banner, and the next available call clears it.
        if (!observing) {
            observing = true
            mutableState.value = mutableState.value.copy(showNetworkBanner = false)
        }
    }

    override fun onNetworkUnavailable() {
        observing = false
        mutableState.value = mutableState.value.copy(showNetworkBanner = true)
    }
}
