/*
 * Runs when the safe browsing timer fires with its Long tick: it turns the VPN off through the
 * interactor and then shows the inactive notification.
 */
package app.vpn

import app.notification2.SafeBrowsingNotificationType

class DisableSafeBrowsingAction(private val owner: SafeBrowsingVpnController) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as Long).let {
            owner.safeBrowsingInteractor.enableVpn(false)
            SafeBrowsingNotificationType.SAFE_BROWSING_INACTIVE.run {
                owner.safeBrowsingNotificationManager.show(this)
            }
        }
    }
}
