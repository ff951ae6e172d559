/*
 * Singleton predicate that is true only for non-null network info marked NETWORK_UNSAFE. Null
 * gives false.
 */
package threat.api

import network.NetworkInfo2
import network.NetworkSafety

class NetworkUnsafeFilter private constructor() : (NetworkInfo2?) -> Boolean {

    override fun invoke(networkInfo: NetworkInfo2?) = networkInfo?.networkSafety == NetworkSafety.NETWORK_UNSAFE

    companion object {
        val UNSAFE_FILTER = NetworkUnsafeFilter()
    }
}
