/*
 * Joins three local flows (the article for id, the stored topic ids and the selection) and writes
 * one result into state whenever any of them emits. When the article has loaded, its category id
 * is looked up among the topic ids. On a match, it waits for the first emission of observeTopics
 * for that single id before publishing. Without a match, or while topic ids are not loaded, it
 * publishes at once. The published article always goes through applySelection with the selection,
 * or with null when the selection has not loaded. The call suspends until the combined flow
 * completes, because collect drives it.
 */
package news

import com.google.firebase.b_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.breach.model.ApiError
import app.breach.model.BreachNewsArticle
import app.result.ResourceState

/**
 * Publishes the article with the given [id] into [state], marked by whether its category is one of the known topics.
 */
internal suspend fun ArticleLookup(
    topics: TopicManagerImpl,
    id: String,
    state: MutableStateFlow<ResourceState<BreachNewsArticle, ApiError>>
) = combine(
    topics.local.article(id),
    topics.local.topicIds(),
    topics.local.selection()
) { articleState, topicsState, topicsMetadataState ->
    when (articleState) {
        is ResourceState.SuccessState -> {
            // A selection that is loading or failed becomes null instead of holding back the
            // article, so the article is still published.
            val selection = if (topicsMetadataState is ResourceState.SuccessState) {
                topicsMetadataState.data
            } else {
                null
            }
            // A success whose data is null is treated as a missing article and ends in the
            // NotFound branch below.
            articleState.data?.let { noNullArticleState ->
                (if (topicsState is ResourceState.SuccessState) topicsState.data else null)
                    ?.let { topicIds ->
                        topicIds
                            .find { topicId ->
                                topicId == noNullArticleState.category.id
                            }
                            ?.let { topicId ->
                                topics
                                    .observeTopics(listOf(topicId))
                                    .first()
                                    .let { articlesWithCategories ->
                                        when (articlesWithCategories) {
                                            is ResourceState.SuccessState -> {
                                                // Reached only when observeTopics succeeds for the
                                                // matching id. For example, category id "x" with
                                                // topic ids ["a", "x"] takes this path with true
                                                // passed to b_2.y. The data of
                                                // articlesWithCategories is not read here.
                                                state.update {
                                                    ResourceState.SuccessState(
                                                        data = TopicManagerImpl.applySelection(
                                                            b_2.y(listOf(noNullArticleState), true),
                                                            selection
                                                        ).first()
                                                    )
                                                }
                                            }

                                            is ResourceState.ErrorState -> {
                                                // A failure of observeTopics replaces state with an
                                                // error even though the article itself loaded.
                                                state.update {
                                                    ResourceState.ErrorState(
                                                        error = articlesWithCategories.error
                                                    )
                                                }
                                            }

                                            is ResourceState.Canceled -> {
                                                // Only the first emission of observeTopics is used.
                                                // If that emission is any other state, such as
                                                // loading, nothing is written for this round.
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
                            ?: run {
                                // No topic id equals the category id, for example category "b"
                                // with topic ids ["a", "x"], so b_2.y gets false and observeTopics
                                // is not called.
                                state.update {
                                    ResourceState.SuccessState(
                                        data = TopicManagerImpl.applySelection(
                                            b_2.y(listOf(noNullArticleState), false),
                                            selection
                                        ).first()
                                    )
                                }
                            }
                    }
                    ?: run {
                        // Topic ids have not loaded successfully, so b_2.y is skipped and the bare
                        // single-item list goes to applySelection.
                        state.update {
                            ResourceState.SuccessState(
                                data = TopicManagerImpl.applySelection(
                                    listOf(noNullArticleState),
                                    selection
                                ).first()
                            )
                        }
                    }
            } ?: run {
                // Only the null-data case reaches this branch. An article that failed to load
                // keeps its own error in the branch below.
                state.update {
                    ResourceState.ErrorState(
                        error = ApiError.Content.NotFound("Article not found", null)
                    )
                }
            }
        }

        is ResourceState.ErrorState -> {
            // The article's own error is copied as is. Loading states fall to the final branch and
            // leave state unchanged.
            state.update {
                ResourceState.ErrorState(
                    error = articleState.error
                )
            }
        }

        is ResourceState.Canceled -> {
            // Cancellation keeps the article flow's reason.
            state.update {
                ResourceState.Canceled(
                    reason = articleState.reason
                )
            }
        }

        else -> Unit
    }
}.collect()
