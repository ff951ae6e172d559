/*
 * Stateless callback that takes four strings, the last nullable, and ignores them.
 */
package com.att.mobilesecurity.ui.devicescan

internal object IgnoreFourStringsAction : (String, String, String, String?) -> Unit {
    override fun invoke(p1: String, p2: String, p3: String, p4: String?) = Unit
}
