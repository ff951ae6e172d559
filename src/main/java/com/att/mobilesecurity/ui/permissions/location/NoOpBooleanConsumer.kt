/*
 * A Boolean consumer whose invoke returns without using the value.
 */
package com.att.mobilesecurity.ui.permissions.location

internal object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { }
}
