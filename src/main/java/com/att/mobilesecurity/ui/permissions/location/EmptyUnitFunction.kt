/*
 * Shared no-op callback for dialog actions that should do nothing.
 */
package com.att.mobilesecurity.ui.permissions.location

internal object EmptyUnitFunction : () -> Unit {
    override fun invoke() {}
}
