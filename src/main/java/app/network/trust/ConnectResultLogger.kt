/*
 * Side-effect callback on the Unit result emitted after trust certificate insertion.
 */
package app.network.trust

class ConnectResultLogger(private val owner: WifiNetworkTrustManager) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
    }
}
