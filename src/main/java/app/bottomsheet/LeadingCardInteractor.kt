package app.bottomsheet

import calllog2.CallLogCategoryMapper
import calllog2.CallLogItemMapper
import calllog2.NetworkCallCategoryItem
import rx.internal.schedulers.b_2
import rx.o_2
import scheduling.IoScheduler

class LeadingCardInteractor(
    callLogAnalyzer: CallLogItemMapper,
    ioScheduler: IoScheduler,
    mainScheduler: b_2
) {
    /**
     * CallLogItemMapper is stored as CallLogCategoryMapper, so it must be a subtype. The
     * schedulers are likewise exposed through their common type.
     */
    val callLogAnalyzer: CallLogCategoryMapper = callLogAnalyzer
    val ioScheduler: o_2 = ioScheduler
    val mainScheduler: o_2 = mainScheduler

    data class Result(
        val callsAnalyzed: Int,
        val callLogCategoryItems: List<NetworkCallCategoryItem>,
        val blockedCount: Int,
        val flaggedCount: Int
    )
}
