/*
 * Exposes a call log item's isVerified flag as a no-argument Boolean function.
 */
package calllog2

import hiya.calls.model.CallLogItem2

class CallLogStateGetter2(
    private val callLogItem: CallLogItem2
) : () -> Boolean {
    override fun invoke(): Boolean {
        return callLogItem.isVerified
    }
}
