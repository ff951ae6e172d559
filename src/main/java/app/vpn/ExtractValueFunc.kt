/*
 * Reads isEnabled from a VpnSettingsBase; any other input throws ClassCastException.
 */
package app.vpn

import app.vpn7.VpnSettingsBase

object ExtractValueFunc : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val obj = p1 as VpnSettingsBase
        return obj.isEnabled
    }
}
