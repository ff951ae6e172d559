/*
 * Holds two BehaviorSubjects, which replay their latest value to new subscribers, and exposes them
 * through the RecentActivityView overrides.
 */
package app.calllog4

import rx.subjects.BehaviorSubject

class CallLogStateRepository: RecentActivityView {
    val recentActivityItemsSubject: BehaviorSubject<RecentActivityData> = BehaviorSubject.create()
    /**
     * Seeded with 0, so subscribers see 0 until setPageSize pushes a value.
     */
    val blockedListCountSubject: BehaviorSubject<Int> = BehaviorSubject.create(0)

    override fun getLoadingState(): BehaviorSubject<Int> {
        return blockedListCountSubject
    }

    override fun setPageSize(pageSize: Int) {
        blockedListCountSubject.onNext(pageSize)
    }

    override fun getErrorState(): BehaviorSubject<RecentActivityData> {
        return recentActivityItemsSubject
    }

}
