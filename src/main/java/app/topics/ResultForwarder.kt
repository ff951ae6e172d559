/*
 * Adapts local fetch results for an outer collector. A success first calls syncFlag on the
 * repository's sync source, then forwards a fresh Unit success. Error and cancel are rebuilt with
 * the same error or reason.
 */
package app.topics

import app.breach.model.ApiError
import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector

internal class ResultForwarder(private val repository: TopicManagerImpl, private
    val sink: FlowCollector<ResourceState<Unit, ApiError>>) :
    FlowCollector<ResourceState<Unit, ApiError>> {
  /**
   * Loading and any other states are dropped, so the sink only receives outcomes.
   */
  override suspend fun emit(value: ResourceState<Unit, ApiError>) {
    if (value is ResourceState.SuccessState){
      repository.syncSource.syncFlag()
      sink.emit(ResourceState.SuccessState(Unit))
    }else if (value is ResourceState.ErrorState){
      sink.emit(ResourceState.ErrorState(value.error))
    }else if (value is ResourceState.Canceled){
      sink.emit(ResourceState.Canceled(value.reason))
    }
  }
}
