/*
 * Turns a (label-update result, blocked-numbers result) pair into a CallDetailsEvent, reporting
 * the block-list change to analytics before choosing the event.
 */
package app.calldetails

import com.quavidex.client.companion.exception.HiyaInvalidPhoneNumberException
import app.calls.analytics.BlockListAnalytics
import cyvero.CyveRoResult

internal class LookupResultMapper(
    private val dataSource: CallDetailsDataSource,
    private val label: String
) : (Pair<*, *>) -> CallDetailsEvent {
    /**
     * Throws ClassCastException if either pair element is not a CyveRoResult.
     */
    override fun invoke(results: Pair<*, *>): CallDetailsEvent {
        val (phone, blockList) = results
        phone as CyveRoResult<*>
        blockList as CyveRoResult<*>

        // A null result list counts as size 0.
        val blockListSize = (blockList.result as List<*>?).orEmpty().size

        // The status is 404 when the update has an error, else 200. On success the first size
        // passed is one less than the current size, so 5 blocked numbers gives 4 then 5.
        BlockListAnalytics.updateBlockList(
            dataSource.blockListUpdatedEvent,
            phone.error?.let { 404 } ?: 200,
            phone.error?.message,
            1,
            0,
            blockListSize - if (phone.error == null) 1 else 0,
            blockListSize,
            0
        )

        // Success yields BlockCallSuccessEvent with the label, an invalid-number error yields
        // ReportCallEvent, and any other error dismisses.
        return when (val error = phone.error) {
            null -> CallDetailsEvent.BlockCallSuccessEvent(label)
            is HiyaInvalidPhoneNumberException -> CallDetailsEvent.ReportCallEvent
            else -> CallDetailsEvent.DismissEvent
        }
    }
}
