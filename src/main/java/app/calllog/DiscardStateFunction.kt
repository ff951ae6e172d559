/*
 * Reduces each built state to Unit, so observeReset only signals updates while the state itself
 * goes through retryPolicy.
 */
package app.calllog

import calllog.CallLogDetails

internal object DiscardStateFunction : (CallLogDetails?) -> Unit {
    override fun invoke(state: CallLogDetails?) = Unit
}
