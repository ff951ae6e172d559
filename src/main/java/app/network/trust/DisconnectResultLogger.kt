/*
 * Side-effect callback on the Unit result emitted after trust certificate removal.
 */
package app.network.trust

class DisconnectResultLogger(private val owner: WifiNetworkTrustManager) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
    }
}
