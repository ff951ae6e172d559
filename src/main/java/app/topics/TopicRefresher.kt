/*
 * Builds the ordered item list for one topic by combining three local flows: items fetched since
 * the epoch, cached feeds and the latest selections. On each combined emission with a successful
 * item state, feeds are resolved through observeTopics, the feed named like the topic is located,
 * and that category's items are merged with the feeds, given the selection, stripped of featured
 * ones and sorted newest first into the shared state. A missing topic yields an
 * ArticleNotFoundError, while errors and cancellations are copied through.
 */
package app.topics

import app.breach.model.ApiError
import app.breach.model.BreachNewsArticle
import app.breach.model.BreachNewsFeed
import app.result.ResourceState
import app.scan9.ComposeUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import ordering.ComparisonUtils
import java.time.Instant

class TopicRefresher(
    private val repository: TopicManagerImpl,
    private val state: MutableStateFlow<ResourceState<List<BreachNewsArticle>, ApiError>>,
    private val topic: BreachNewsFeed
) {
    /**
     * Compares b against a, reversing the natural order so later publishedAt values come first.
     */
    class DescendingComparator : Comparator<BreachNewsArticle> {
        override fun compare(a: BreachNewsArticle, b: BreachNewsArticle): Int {
            return ComparisonUtils.compareNullable(b.publishedAt, a.publishedAt)
        }
    }

    suspend fun refresh() {
        // Passes the epoch instant, as an ISO-8601 string, as the lower time bound.
        val articles = repository.local.fetchTopicsSince(Instant.EPOCH.toString())
        val topics = repository.local.cachedTopics()
        val selections = repository.local.latestTopics()

        val flow = ComposeUtils.combine(
            flow1 = articles,
            flow2 = topics,
            flow3 = selections,
            combiner = { topicsState, cachedFeedsState, selectionFeedState ->
                when (topicsState) {
                    is ResourceState.SuccessState -> {
                        // The safe casts give null when the selection or cached-feed state is not
                        // a success, so a loading or failed state passes null on instead of
                        // stopping the update.
                        val selection = (selectionFeedState as? ResourceState.SuccessState)?.data
                        val feeds = (cachedFeedsState as? ResourceState.SuccessState)?.data

                        when (
                            val result = repository.observeTopics(feeds).first()
                        ) {
                            is ResourceState.SuccessState -> {
                                // Matching is by name. For example, if the topic is named X and
                                // items fall in categories X and Y, only the X items are kept.
                                result.data
                                    .find { it.name == topic.name }
                                    ?.let { feed ->
                                        topicsState.data
                                            .filter { it.category.name == feed.name }
                                            .let { topics ->
                                                TopicManagerImpl.mergeStates(topics, result.data)
                                            }
                                            .let { topics ->
                                                TopicManagerImpl.applySelection(
                                                    topics = topics,
                                                    items = selection
                                                )
                                            }
                                            .filter { it.featured != true }
                                            .sortedWith(DescendingComparator())
                                            .let { list ->
                                                state.update {
                                                    ResourceState.SuccessState(list)
                                                }
                                            }
                                    }
                                    ?: run {
                                        // Reached when no resolved feed carries the topic's name,
                                        // so state holds an error even though the items loaded
                                        // successfully.
                                        state.update {
                                            ResourceState.ErrorState(
                                                ApiError.ArticleError.ArticleNotFoundError(
                                                    message = "Topic not found"
                                                )
                                            )
                                        }
                                    }
                            }

                            is ResourceState.ErrorState -> state.update {
                                ResourceState.ErrorState(result.error)
                            }

                            is ResourceState.Canceled -> state.update {
                                ResourceState.Canceled(result.reason)
                            }

                            else -> Unit
                        }
                    }

                    is ResourceState.ErrorState -> state.update {
                        ResourceState.ErrorState(topicsState.error)
                    }

                    is ResourceState.Canceled -> state.update {
                        ResourceState.Canceled(topicsState.reason)
                    }

                    else -> Unit
                }
            }
        )

        // Results of the combiner reach callers only through the state updates it makes while this
        // collects the combined flow.
        ComposeUtils.collect(flow)
    }
}
