package blocklist

import app.callhistory.BlockListProviderImpl
import schedulers.Scheduler

class BlockListInteractor(
    private val blockListStore: BlockListProviderImpl,
    private val observeScheduler: Scheduler,
    private val subscribeScheduler: rx.Scheduler
) {
    /**
     * Carries the block list items exactly as given, empty lists included.
     */
    data class Result(val myBlockList: List<BlockListItem>)
}
