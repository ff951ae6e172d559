/*
 * Unregisters a broadcast receiver when cancelled. Kind 0 uses the context of a
 * LocationProviderHandlerImpl owner, and any other kind treats the owner as the Application. A
 * mismatched owner throws ClassCastException.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.app.Application
import android.content.BroadcastReceiver
import app.rx.functions.Cancellable

class ReceiverUnregisterSubscription(
    private val owner: Any,
    private val receiver: BroadcastReceiver,
    private val kind: Int
) : Cancellable {

    override fun cancel() {
        when (kind) {
            0 -> (owner as LocationProviderHandlerImpl).context.unregisterReceiver(receiver)
            else -> (owner as Application).unregisterReceiver(receiver)
        }
    }
}
