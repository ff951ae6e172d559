/*
 * Subscribes to the call log, drops empty results, flatMaps each through onResult, converts the
 * stream to a flow and hands each non-null result to CallsLogCollector. collectLatest cancels an
 * unfinished update when a newer result arrives, and observe suspends for as long as the stream
 * runs.
 */
package app.blocknumber.calllog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import rxflow.asFlow
import rxutils.filterEmptyCalls

class ObserveCallsLogItems(private val viewModel: BlockFromCallsLogViewModel) {
    suspend fun observe(scope: CoroutineScope) {
        with(viewModel.callsFilter) {
            callLogProvider.observeCallLog().filterEmptyCalls()
                .flatMap { result -> onResult(result) }
                .F { onError(it) }
                .V(observeScheduler)
                .I(subscribeScheduler)
                .asFlow()
                .filterNotNull()
                .collectLatest { result -> CallsLogCollector(viewModel)(result) }
        }
    }
}
