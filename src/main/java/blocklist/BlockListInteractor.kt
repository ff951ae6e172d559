/*
 * Groups a block list provider with the schedulers for observing and subscribing, and defines
 * Result, the wrapper for the user's own block list.
 */
package blocklist

import app.callhistory.BlockListProviderImpl
import rx.Scheduler

class BlockListInteractor(
    val blockListStore: BlockListProviderImpl,
    val observeScheduler: Scheduler,
    val subscribeScheduler: rx.Scheduler
) {
    data class Result(val myBlockList: List<BlockListItem>)
}
