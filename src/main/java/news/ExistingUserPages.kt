/*
 * Joins the selection, the topic ids and every local article from Instant.EPOCH onward, and
 * publishes the featured ones into state each time any of these flows emits. The selection must
 * load first, then the articles, while topic ids are optional and become null when not loaded.
 * Articles pass through applySelection and the featured filter, are merged with the first emission
 * of observeTopics for those ids, and are sorted newest first. Errors and cancellations from each
 * stage are copied into state, and loading states leave it as it was.
 */
package news

import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.breach.model.ApiError
import app.breach.model.BreachNewsArticle
import app.result.ResourceState

/**
 * Combines the selection, the topic ids and the articles and publishes the featured articles,
 * newest first, into [state].
 */
internal suspend fun ExistingUserPages(
    topics: TopicManagerImpl,
    state: MutableStateFlow<ResourceState<List<BreachNewsArticle>, ApiError>>
) =
    combine(
        topics.local.selection(),
        topics.local.topicIds(),
        topics.local.articles(Instant.EPOCH.toString())
    ) { topicsState, topicsMetadataState, articlesState ->
        when (topicsState) {
            is ResourceState.SuccessState -> {
                // Articles are examined only after the selection has loaded. While the selection
                // is loading, nothing is written, even if articles have arrived.
                when (articlesState) {
                    is ResourceState.SuccessState -> {
                        // The name is misleading here: this is the topicIds flow, and any
                        // non-success state passes null to observeTopics.
                        val existingTopicIds = if (topicsMetadataState is ResourceState.SuccessState) {
                            topicsMetadataState.data
                        } else {
                            null
                        }
                        // The selection is applied before filtering. The filter uses featured ==
                        // true, so articles whose featured value is null or false are dropped.
                        val featuredArtices = TopicManagerImpl.applySelection(
                            articlesState.data,
                            topicsState.data
                        )
                            .filter { article -> article.featured == true }

                        // Only the first emission is used. Later changes to those topics show up
                        // only when one of the three local flows emits again.
                        topics
                            .observeTopics(existingTopicIds)
                            .first()
                            .let { articlesWithCategories ->
                                when (articlesWithCategories) {
                                    is ResourceState.SuccessState -> {
                                        // The comparator swaps its arguments to sort by descending
                                        // publishedAt. For example, 20 comes before 10, and
                                        // entries with a null publishedAt, which compareValues
                                        // ranks lowest, end up last.
                                        state.update {
                                            ResourceState.SuccessState(
                                                data = TopicManagerImpl.mergeStates(
                                                    featuredArtices,
                                                    articlesWithCategories.data
                                                ).sortedWith { a, b ->
                                                    compareValues(b.publishedAt, a.publishedAt)
                                                }
                                            )
                                        }
                                    }

                                    is ResourceState.ErrorState -> {
                                        // A failure of observeTopics replaces the result, even
                                        // when featured articles are available.
                                        state.update {
                                            ResourceState.ErrorState(
                                                error = articlesWithCategories.error
                                            )
                                        }
                                    }

                                    is ResourceState.Canceled -> {
                                        // Cancellation of observeTopics keeps its reason.
                                        state.update {
                                            ResourceState.Canceled(
                                                reason = articlesWithCategories.reason
                                            )
                                        }
                                    }

                                    else -> Unit
                                }
                            }
                    }

                    is ResourceState.ErrorState -> {
                        // An article failure is published only when the selection has already
                        // loaded.
                        state.update {
                            ResourceState.ErrorState(
                                error = articlesState.error
                            )
                        }
                    }

                    is ResourceState.Canceled -> {
                        // Article cancellation keeps its reason.
                        state.update {
                            ResourceState.Canceled(
                                reason = articlesState.reason
                            )
                        }
                    }

                    else -> Unit
                }
            }

            is ResourceState.ErrorState -> {
                // The name is misleading here: this is the selection flow, and its error wins over
                // any article state.
                state.update {
                    ResourceState.ErrorState(
                        error = topicsState.error
                    )
                }
            }

            is ResourceState.Canceled -> {
                // Cancellation of the selection keeps its reason.
                state.update {
                    ResourceState.Canceled(
                        reason = topicsState.reason
                    )
                }
            }

            else -> Unit
        }
    }.collect()
