/*
 * Reports whether a VPN is running by asking networkInfoProvider for the VPN's addresses and
 * passing each one through a PrivateIpChecker. Pausing is never reported, since isPaused always
 * returns false.
 */
package vpn.service

import app.di.components.ServiceLocator
import app.dns.DnsResolver
import com.peltara.shaded.slf4j.Logger
import services.CopyServiceProvider
import com.peltara.shaded.slf4j.LoggerFactory
import vpn.AddressFilter
import vpn.VpnController

class VpnNetworkMonitor : VpnController {
    private val networkInfoProvider: DnsResolver =
        ServiceLocator.getComponent(CopyServiceProvider::class.java).getNetworkMonitor()
    private val ipChecker: AddressFilter =
        PrivateIpChecker()
    private val logger: Logger = LoggerFactory.getLogger(VpnNetworkMonitor::class.java)

    override fun start() {
    }

    /**
     * Returns true as soon as one address is not flagged by isBlocked; an empty address list, or
     * one where every address is flagged, gives false.
     */
    override fun isRunning(): Boolean {
        val addresses = networkInfoProvider.getVpnAddresses()
        addresses.toString()
        logger.javaClass
        addresses.forEach {
            if (!ipChecker.isBlocked(it)) {
                return true
            }
        }
        return false
    }

    override fun isPaused(): Boolean {
        return false
    }

    override fun stop() {
        if (isPaused()) {
            logger.javaClass
        }
    }

    override fun pause() {
        if (isPaused()) {
            logger.javaClass
        }
    }
}
