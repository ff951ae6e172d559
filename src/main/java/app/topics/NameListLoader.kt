/*
 * Checks the topics for a fixed name list. On success, it streams the local fetch for those names
 * through ResultForwarder into the sink. Otherwise it re-emits the check's cancel reason or error.
 */
package app.topics

import app.breach.model.ApiError
import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector

internal class NameListLoader(private val repository: TopicManagerImpl,
    private val names: List<String>) {
  suspend fun load(sink: FlowCollector<ResourceState<Unit, ApiError>>) {
    val result=repository.checkTopics(names,true)
    // Any other check result, including a loading state, emits nothing.
    if (result is ResourceState.SuccessState){
      repository.local.fetch(names).collect(ResultForwarder(repository,sink))
    }else if (result is ResourceState.Canceled){
      sink.emit(ResourceState.Canceled(result.reason))
    }else if (result is ResourceState.ErrorState){
      sink.emit(ResourceState.ErrorState(result.error))
    }
  }
}
