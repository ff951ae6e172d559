/*
 * Stateless callback that takes one string and does nothing with it.
 */
package com.att.mobilesecurity.ui.devicescan

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
