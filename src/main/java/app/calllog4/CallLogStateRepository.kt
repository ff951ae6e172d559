package app.calllog4

import i11.a_2

class CallLogStateRepository: RecentActivityView {
    /**
     * Each getter below hands out one of these same instances, so every caller sees the same
     * values.
     */
    val recentActivityItemsSubject: a_2<RecentActivityData> = a_2.f0(null, false)
    val blockedListCountSubject: a_2<Int> = a_2.f0(0, true)

    override fun getLoadingState(): a_2<Int> {
        return blockedListCountSubject
    }

    override fun setPageSize(pageSize: Int) {
        blockedListCountSubject.onNext(pageSize)
    }

    override fun getErrorState(): a_2<RecentActivityData> {
        return recentActivityItemsSubject
    }

}
