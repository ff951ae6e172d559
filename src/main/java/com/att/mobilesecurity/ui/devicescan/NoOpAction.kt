/*
 * Stateless zero-argument callback that does nothing when invoked.
 */
package com.att.mobilesecurity.ui.devicescan

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
