/*
 * Fetches call summaries for the given items from the view model's repository, maps them with a
 * ClassifyingAction built around a CallLogListUpdater, then flat-maps with a CallLogListProducer
 * over the same input items.
 */
package app.calllog4

import app.account3.MapFunctionDispatcher
import app.contacts.ui.ClassifyingAction
import hiya.calls.model.CallLogItem2
import rx.Observable

class CallLogListMapper(val viewModel: CallLogViewModel) : (List<CallLogItem2>) -> Observable<*> {
    override fun invoke(items: List<CallLogItem2>): Observable<*> {
        return viewModel.callLogStateProvider.getCallSummaries(items).map(ClassifyingAction(4, CallLogListUpdater(viewModel))).flatMap(MapFunctionDispatcher(29, CallLogListProducer(items)))
    }
}
