/*
 * Ignores the Boolean it receives and returns the VPN status flow that is built for the
 * controller.
 */
package app.vpn

/**
 * Forward To State Action
 */
class ForwardToStateAction(private val briroRo: SafeBrowsingVpnController) : (Boolean) -> Any? {
    override fun invoke(b: Boolean): Any? = SafeBrowsingVpnController.buildVpnStatusFlow(briroRo)
}
