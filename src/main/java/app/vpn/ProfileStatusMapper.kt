/*
 * Ignores its Boolean input and passes the settings store stream to F with ExtractValueFunc,
 * wrapped as kind 2, which gives a Boolean.
 */
package app.vpn

class ProfileStatusMapper(private val owner: SafeBrowsingVpnController) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val it = p1 as Boolean
        return owner.settingsStore.observe().F(app.vpn.Func1Adapter(2, app.vpn.ExtractValueFunc))
    }
}
