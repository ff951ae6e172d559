/*
 * Bundles the category mapper and the IO and main schedulers that analysis code takes from it, and
 * defines the Result that the analysis produces.
 */
package app.bottomsheet

import calllog2.CallLogCategoryMapper
import calllog2.CallLogItemMapper
import calllog2.NetworkCallCategoryItem
import rx.Scheduler
import rx.Scheduler
import scheduling.IoScheduler

class LeadingCardInteractor(
    callLogAnalyzer: CallLogItemMapper,
    ioScheduler: IoScheduler,
    mainScheduler: Scheduler
) {
    /**
     * This assignment compiles only because a CallLogItemMapper can be used where a
     * CallLogCategoryMapper is expected, which exposes the argument under the wider type.
     */
    val callLogAnalyzer: CallLogCategoryMapper = callLogAnalyzer
    val ioScheduler: Scheduler = ioScheduler
    val mainScheduler: Scheduler = mainScheduler

    data class Result(
        val callsAnalyzed: Int,
        val callLogCategoryItems: List<NetworkCallCategoryItem>,
        val blockedCount: Int,
        val flaggedCount: Int
    )
}
