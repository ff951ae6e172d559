/*
 * Logs a VPN enable failure at error level, using the throwable's string form.
 */
package app.vpn

class EnableVpnFailureLogger(private val owner: SafeBrowsingVpnController) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.also { owner.logger.error("SnVpn enableAcmeVpn failure: $it") }
    }
}
