/*
 * Starts the call-details pipeline. It first launches the status and details collectors in the
 * given scope without waiting for them. It then turns the provider's Rx stream into a Flow and
 * passes each non-null value through CallDetailsFlowBlock into ObserveCallDetailsCollector.
 */
package app.calldetails

import app.calllog.CallDetailsCollector
import app.calllog.CallDetailsFlowBlock
import app.calllog.CallStatusCollector
import app.rx.toFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

internal suspend fun observeCallDetails(scope: CoroutineScope, callDetailsViewModel: CallDetailsViewModel) {
  val repository = callDetailsViewModel.callDetailsRepository
  scope.launch(block = CallStatusCollector(repository, null))
  scope.launch(block = CallDetailsCollector(repository, null))
  val flow = repository.callDetailsProvider.observeDetails()
      .V(repository.subscribeScheduler)
      .I(repository.observeScheduler)
      .toFlow()
  // transformLatest and collectLatest cancel work on an older value when a newer one arrives, and
  // this call suspends for as long as the flow runs.
  flow.filterNotNull()
      .transformLatest(CallDetailsFlowBlock(repository, null))
      .collectLatest(ObserveCallDetailsCollector(callDetailsViewModel)::emit)
}
