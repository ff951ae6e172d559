package app.calllog5

import hiya.calls.model.CallLogItem2
import rx.Observable

/**
 * Turns a base call log list into an async stream by delegating to the interactor’s filtering step.
 */
class HiyaFetchFunction(
    val filter: ItemFilter
) : (List<CallLogItem2>?) -> Observable<List<CallLogItem2>> {
    /**
     * Null input is forwarded, and filterAsync then emits null unchanged.
     */
    override fun invoke(input: List<CallLogItem2>?): Observable<List<CallLogItem2>> {
        return filter.filterAsync(input)
    }
}
