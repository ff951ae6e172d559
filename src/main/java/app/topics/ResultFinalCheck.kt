package app.topics

import app.breach.model.ApiError
import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector

internal class ResultFinalCheck {
  // Forwards the value and keeps going only while it is still loading.
  suspend fun check(collector: FlowCollector<ResourceState<Unit, ApiError>>, value: ResourceState<Unit, ApiError>): Boolean {
    collector.emit(value)
    // Returns false once a success, error or cancel arrives.
    return value is ResourceState.LoadingState
  }
}
