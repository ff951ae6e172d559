/*
 * Binds one call log item to a callback, so the callback can later run with no arguments.
 */
package app.calls.dashboard

import calllog2.NetworkCallLogRow.NetworkCallLogItem

class InvokeConsumerWithValue(
    private val event: NetworkCallLogItem,
    private val callback: (NetworkCallLogItem) -> Unit
) : () -> Unit {

    override fun invoke() {
        callback(event)
    }
}
