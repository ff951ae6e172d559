package news

import kotlinx.coroutines.flow.FlowCollector
import app.result.ResourceState

/** Emits [article] and tells whether it is still loading. */
internal suspend inline fun <T, E> LoadingFilter(
    collector: FlowCollector<ResourceState<T, E>>,
    article: ResourceState<T, E>
) = collector.emit(article).let { article is ResourceState.LoadingState }
