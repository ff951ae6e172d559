package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import rx.subjects.BehaviorSubject

/**
 * The device's connectivity, read from the ConnectivityManager: isConnected gives the current
 * state, and observeConnectivity emits Available or Lost each time a network comes or goes
 * (checkNetworkStateChange re-reads the state after a short delay and announces real changes).
 */
class ConnectivityObserverImpl(private val context: Context) : NetworkMonitor, ConnectivitySource {

    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(ConnectivityManager::class.java)!!

    override fun isConnected(): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    override fun isAvailable(): Boolean = isConnected()

    // The connectivity as it is at the time of the call.
    override fun getConnectionState(): BehaviorSubject<Boolean> = BehaviorSubject.create(isConnected())

    override fun observeConnectivity(): Flow<NetworkMonitor.ConnectivityState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                launch { checkNetworkStateChange(this@callbackFlow) }
            }

            override fun onLost(network: Network) {
                launch { checkNetworkStateChange(this@callbackFlow) }
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    companion object {
        /** The connectivity last announced, so an unchanged state is not announced again. */
        @JvmStatic
        var initialized = true

        /** When the last change was announced, in milliseconds. */
        @JvmStatic
        var lastChangeTime = 0L
    }
}
