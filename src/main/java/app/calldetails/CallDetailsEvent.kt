/*
 * Closed set of one-off call details events; the report-with-block, block and unblock successes
 * carry the phone number, while the others are singletons.
 */
package app.calldetails

sealed class CallDetailsEvent {
    data class ReportSuccessWithBlockEvent(val phoneNumber: String) : CallDetailsEvent()
    object DismissEvent : CallDetailsEvent()
    object ReportCallEvent : CallDetailsEvent()
    data class BlockCallSuccessEvent(val phoneNumber: String) : CallDetailsEvent()
    object NoopEvent : CallDetailsEvent()
    data class UnBlockCallSuccessEvent(val phoneNumber: String) : CallDetailsEvent()
}
