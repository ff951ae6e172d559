/*
 * Runs the manager's refresh, observeItems and observeAll, in that order, when a network becomes
 * available and a retry was flagged.
 */
package app.social.monitoring

import android.net.ConnectivityManager
import android.net.Network

private class NetworkAvailabilityCallback(private val manager: SocialMediaMonitoringManagerImpl) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)

        manager.logger.info("ExampleSDK-SMM Network is available")
        // getAndSet clears the flag in one atomic step, so only one onAvailable call acts on a
        // flagged retry even if several networks appear.
        val isNetworkRetryPending = manager.networkRetryPending.getAndSet(false)

        if (isNetworkRetryPending) {
            manager.refresh()
            manager.observeItems()
            manager.observeAll()
        }
    }
}
