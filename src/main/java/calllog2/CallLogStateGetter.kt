/*
 * Decides, each time it is invoked, whether a call log item counts as blocked.
 */
package calllog2

import hiya.calls.model.CallLogItem2

class CallLogBlockedPredicate2(
    private val callLogItem: CallLogItem2,
    private val isSentToVoiceMail: Boolean,
    private val blockListChecker: BlockListChecker
) : () -> Boolean {
    override fun invoke(): Boolean {
        val item = callLogItem
        // All three conditions must hold, so a call sent to voicemail is never counted as blocked
        // even if its details are listed; the block list is searched only for verified calls.
        return item.isVerified && !isSentToVoiceMail && blockListChecker.blockList.contains(item.details)
    }
}
