/*
 * Exposes a RequestPermissionsFlow as a plain function, and each invocation forwards directly.
 */
package com.att.mobilesecurity.ui.permissions.location

internal class DeniedPositiveCallback(private val callback: RequestPermissionsFlow) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
