/*
 * Wraps any no-argument function and forwards each invocation to it unchanged.
 */
package com.att.mobilesecurity.ui.permissions.location

class ResultCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
