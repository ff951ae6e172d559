/*
 * Maps a (completion, blocked-numbers) pair to UnBlockCallSuccessEvent with the label on success,
 * or to DismissEvent on error, after logging block-list analytics. A ClassCastException is thrown
 * if either element is not a CyveRoResult.
 */
package app.calldetails

import cyvero.CyveRoResult

private class RecentActivityResultMapper(
    private val dependencies: CallDetailsDependencies,
    private val label: String
) : (Pair<*, *>) -> CallDetailsEvent {
    override fun invoke(results: Pair<*, *>): CallDetailsEvent {
        val (phone, blockList) = results
        phone as CyveRoResult<*>
        blockList as CyveRoResult<*>

        val blockListSize = (blockList.getResult() as List<*>?).orEmpty().size

        // The status is 404 on error, else 200. On success the first size passed is one more than
        // the current size, so 5 gives 6 then 5.
        dependencies.blockListUpdatedEvent
            .updateBlockList(
                phone.error?.let { 404 } ?: 200,
                phone.error?.message,
                0,
                1,
                blockListSize + if (phone.error == null) 1 else 0,
                blockListSize
            )

        return phone.error?.let { CallDetailsEvent.DismissEvent } ?: CallDetailsEvent.UnBlockCallSuccessEvent(label)
    }
}
