/*
 * Ignores its Boolean input and passes the observed safe browsing setting stream to F with
 * ExtractResultFunc, which reads isEnabled.
 */
package app.vpn

import app.safebrowsing2.PredicateDispatcher

class EmitProfileStatus(private val owner: SafeBrowsingVpnController) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val it = p1 as Boolean
        return owner.safeBrowsingSettingObserver.observe().F(PredicateDispatcher(8, ExtractResultFunc))
    }
}
