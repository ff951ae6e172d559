package vpnhandlers

import vpn.ToggleRegistry
import vpn.service.VpnStateNotifier

/**
 * Hands out the process's toggle registry: the VPN state notifier that VpnStateNotifier.PROVIDER
 * shares.
 */
object ToggleRegistryHolder {
    fun get(): ToggleRegistry = VpnStateNotifier.PROVIDER.getInstance()
}
