package app.network.viewmodel

import android.os.Looper
import app.util.NetworkMonitor
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The base of the onboarding view models: connectivity changes reach the network hooks, and
 * events sent by the view model reach the screen's collector.
 */
@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    private object Done : NetworkStateCallback

    private class Monitor : NetworkMonitor {
        val state = MutableStateFlow(NetworkMonitor.ConnectivityState.Available)
        override fun isConnected() = state.value == NetworkMonitor.ConnectivityState.Available
        override fun observeConnectivity() = state
    }

    /** The hooks run from the base constructor on, before this class's own fields exist. */
    private class Screen(monitor: NetworkMonitor) : BaseViewModel<NetworkStateCallback>(monitor) {
        override fun onNetworkAvailable() {
            seen += "available"
        }

        override fun onNetworkUnavailable() {
            seen += "lost"
        }
    }

    private companion object {
        val seen = mutableListOf<String>()
    }

    @Test
    fun connectivityAndEventsReachTheScreen() {
        val monitor = Monitor()
        val viewModel = Screen(monitor)
        val events = mutableListOf<NetworkStateCallback>()
        MainScope().launch { viewModel.sharedEvents.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()

        monitor.state.value = NetworkMonitor.ConnectivityState.Lost
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.sendEvent(Done)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("available", "lost"), seen)
        assertEquals(listOf<NetworkStateCallback>(Done), events)
    }
}
