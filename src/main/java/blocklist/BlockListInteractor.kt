package blocklist

import app.callhistory.BlockListProviderImpl
import rx.internal.schedulers.b_2
import schedulers.Scheduler

class BlockListInteractor(
    private val blockListStore: BlockListProviderImpl,
    private val observeScheduler: Scheduler,
    private val subscribeScheduler: b_2
) {
    /**
     * Carries the block list items exactly as given, empty lists included.
     */
    data class Result(val myBlockList: List<BlockListItem>)
}
