/*
 * Requests call history from the repository's cyveRoDataProvider, and is given the last cached
 * call time as input.
 */
package calllog2

import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult
import rx.Observable

class CallLogFetcher(private val repository: HiyaCallRepository) : (Long?) -> Observable<CyveRoResult<List<CallLogItem2>>> {

    /**
     * Fixed to true, so invoke always calls fetchHistory() with no arguments and ignores the start
     * time.
     */
    private val forceRefresh = true

    override fun invoke(startTime: Long?) =
        with(repository.cyveRoDataProvider) {
             if (forceRefresh) {
                fetchHistory()
            } else {
                // A null start time would be sent as 0.
                fetchHistory(startTime ?: 0L)
            }
        }
}
