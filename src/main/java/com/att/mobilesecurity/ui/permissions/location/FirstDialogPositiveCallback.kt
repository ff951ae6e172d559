/*
 * Exposes a PermissionRequestAction as a plain function, so invoking it runs the action.
 */
package com.att.mobilesecurity.ui.permissions.location

internal class FirstDialogPositiveCallback(private val callback: PermissionRequestAction) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
