/*
 * Looks up call summaries for the given call log items through the view model's summary
 * repository.
 */
package app.calllog4

import hiya.calls.model.CallLogItem2
import rx.Observable

class CallLogListQuery(val viewModel: CallLogViewModel) : (List<CallLogItem2>) -> Observable<*> {
    override fun invoke(it: List<CallLogItem2>): Observable<*> {
        return viewModel.callLogStateProvider.getCallSummaries(it)
    }
}
