/*
 * Collects local fetch results into a MutableStateFlow, mirroring ResultForwarder. A success calls
 * syncFlag and then sets a Unit success. Error and cancel set rebuilt states with the same
 * payload. Loading states leave the flow untouched.
 */
package app.topics

import app.breach.model.ApiError
import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class StateSink(private val repository: TopicManagerImpl, private
    val stateRef: MutableStateFlow<ResourceState<Unit, ApiError>>) :
    FlowCollector<ResourceState<Unit, ApiError>> {
  override suspend fun emit(value: ResourceState<Unit, ApiError>) {
    if (value is ResourceState.SuccessState){
      // syncFlag runs before the state changes, so observers see the success only after it
      // returns.
      repository.syncSource.syncFlag()
      // Each pass rereads the current value and retries if another writer changed it before
      // compareAndSet.
      while (true){
        val old=stateRef.value
        if (stateRef.compareAndSet(old, ResourceState.SuccessState(Unit))) break
      }
    }else if (value is ResourceState.ErrorState){
      while (true){
        val old=stateRef.value
        if (stateRef.compareAndSet(old, ResourceState.ErrorState(value.error))) break
      }
    }else if (value is ResourceState.Canceled){
      while (true){
        val old=stateRef.value
        if (stateRef.compareAndSet(old, ResourceState.Canceled(value.reason))) break
      }
    }
  }
}
