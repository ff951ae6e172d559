/*
 * Exposes a call log item's isVerified value as a Boolean function that reads it on each call.
 */
package app.network.history

import hiya.calls.model.CallLogItem

internal class CallLogItemSupplier(private val callLogItem: CallLogItem): Function0<Boolean> {
    override fun invoke(): Boolean {
        return callLogItem.isVerified
    }

}
