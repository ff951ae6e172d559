/*
 * Exposes a NetworkChecker as a plain function, and each invocation forwards directly.
 */
package com.att.mobilesecurity.ui.permissions.location

internal class DeniedNegativeCallback(private val callback: NetworkChecker) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
