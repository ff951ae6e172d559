/*
 * Passes a network event only if it is non-null and either not DISCONNECTED or has a disconnected
 * date; a DISCONNECTED event without a date is dropped.
 */
package servicefactories

import app.network.NetworkStateListener.ConnectionState
import network.NetworkInfo2

internal object UnsafeNetworkPredicate : Function1<NetworkInfo2?, Boolean> {
    override fun invoke(networkInfo: NetworkInfo2?): Boolean {
        val isUnsafeNetwork = networkInfo != null &&
                (networkInfo.networkState != ConnectionState.DISCONNECTED ||
                        networkInfo.disconnectedDate != null)

        return isUnsafeNetwork
    }
}
