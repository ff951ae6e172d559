/*
 * Turns a tapped call log row into a NavigateToCallDetails event carrying that row's phone number
 * and id, and passes it to onAction.
 */
package app.calllog4

import calllog2.NetworkCallLogRow.NetworkCallLogItem

class CallLogEventAdapter(val onAction: (CallLogNavigationEvent) -> Unit) : (NetworkCallLogItem) -> Unit {
    override fun invoke(it: NetworkCallLogItem) {
        onAction.invoke(
            CallLogNavigationEvent.NavigateToCallDetails(it.phoneNumber, it.id))
    }
}
