package vpn

import vpn.service.VpnSourceSet

/**
 * Builds the protection-feature control that BradaRixProvider shares: the set of features that
 * hold the VPN.
 */
object BradaRixControlFactory : Function0<BradaRixControl> {
    override fun invoke(): BradaRixControl = VpnSourceSet()
}
