/*
 * Runs the same check-then-fetch flow as NameListLoader, but writes each outcome into a shared
 * MutableStateFlow instead of emitting it. On success, the local fetch is collected through
 * StateSink. On cancel or error, the state is overwritten.
 */
package app.topics

import app.breach.model.ApiError
import app.breach.model.BreachNewsFeed
import app.result.ResourceState
import kotlinx.coroutines.flow.MutableStateFlow

internal class StateLoaderCollector(private val repository: TopicManagerImpl,
  private val items: List<BreachNewsFeed>,
  private val state: MutableStateFlow<ResourceState<Unit, ApiError>>) {
  suspend fun load() {
    val names=items.map { it.name }
    val result=repository.checkTopics(names,true)
    if (result is ResourceState.SuccessState){
      val list=items.map { it.name }
      repository.local.fetch(list).collect(StateSink(repository,state))
    }else if (result is ResourceState.Canceled){
      // The loop retries compareAndSet until its write lands. The new value ignores the old one,
      // so this acts as an overwrite.
      while (true){
        val old=state.value
        if (state.compareAndSet(old, ResourceState.Canceled(result.reason))) break
      }
    }else if (result is ResourceState.ErrorState){
      while (true){
        val old=state.value
        if (state.compareAndSet(old, ResourceState.ErrorState(result.error))) break
      }
    }
  }
}
