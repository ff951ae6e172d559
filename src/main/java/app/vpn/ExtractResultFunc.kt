/*
 * Reads isEnabled from an Enableable; any other input throws ClassCastException.
 */
package app.vpn

import app.safebrowsing5.Enableable

object ExtractResultFunc : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val result = p1 as Enableable
        return result.isEnabled
    }
}
