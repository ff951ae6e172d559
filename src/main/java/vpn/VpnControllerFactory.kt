package vpn

import vpn.service.VpnNetworkMonitor

/**
 * Builds the VPN controller that VpnControllerProvider shares: the monitor of the device's VPN
 * networks.
 */
object VpnControllerFactory : Function0<VpnController> {
    override fun invoke(): VpnController = VpnNetworkMonitor()
}
