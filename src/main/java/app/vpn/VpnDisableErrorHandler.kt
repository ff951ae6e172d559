/*
 * Logs a VPN disable failure at error level with the throwable's string form.
 */
package app.vpn

class VpnDisableErrorHandler(val vpnService : SafeBrowsingVpnController) : Function1<Throwable, Unit> {
    override operator fun invoke(e : Throwable) {
        vpnService.logger.error("SnVpn disableAcmeVpn failure: $e")
    }
  }
