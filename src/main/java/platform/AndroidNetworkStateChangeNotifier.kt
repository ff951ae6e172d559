package platform

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.common.AppSettings
import app.common.NetworkStateChangeNotifier
import com.telteno.ucf.services.network.NetworkStateChangeReceiver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Registers the network-change receiver for the connectivity broadcast, over the host's settings
 * (storage), and publishes whether the device is online each time the receiver says the network
 * changed.
 */
class AndroidNetworkStateChangeNotifier(
    context: Context,
    val storage: AppSettings,
) : NetworkStateChangeNotifier {

    private val state = MutableStateFlow(storage.isNetworkAvailable())

    val networkAvailable: StateFlow<Boolean> = state.asStateFlow()

    init {
        @Suppress("DEPRECATION")
        context.registerReceiver(
            NetworkStateChangeReceiver(storage, this),
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    override fun notifyChanged() {
        state.value = storage.isNetworkAvailable()
    }
}
