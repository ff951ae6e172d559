package app.topics

import app.breach.model.ApiError
import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector

internal class ResultSuccessCheck {
  // Forwards the value and keeps going only while it is still loading.
  suspend fun check(collector: FlowCollector<ResourceState<Unit, ApiError>>, value: ResourceState<Unit, ApiError>): Boolean {
    collector.emit(value)
    // Returns false at the first success, error or cancel.
    return value is ResourceState.LoadingState
  }
}
