/*
 * Keeps a shared article state in step with three local article sources and a topics lookup. When
 * the primary result succeeds, it is merged with the first topics result and optionally narrowed
 * to enabled categories. It then goes through the featured selection, loses its featured items, is
 * sorted newest first and is written to state. Error and canceled results from the primary source
 * or the topics lookup replace the state with a matching error or canceled state, and loading
 * results write nothing. Each write goes through a compareAndSet retry loop on the
 * MutableStateFlow.
 */
package app.topics

import app.breach.model.ApiError
import app.breach.model.BreachNewsArticle
import app.result.ResourceState
import app.scan9.ComposeUtils
import app.util3.UrlUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class ItemsCombineSuspend(
    private val repository: TopicManagerImpl,
    private val state: MutableStateFlow<ResourceState<List<BreachNewsArticle>, ApiError>>,
    private val filter: Boolean
) {
    suspend operator fun invoke() {
        ComposeUtils.collect(
            ComposeUtils.combine(
                repository.local.getArticles(UrlUtil.sixMonthsAgo.toString()),
                repository.local.getRecentArticles(),
                repository.local.getFeaturedArticles()
            ) { primary, recent, featured ->
                if (primary is ResourceState.SuccessState) {
                    // Recent and featured data are taken only from success states; any other state
                    // gives null, which is still passed on to observeTopics and applySelection.
                    val recentList =
                        (recent as? ResourceState.SuccessState)?.data
                    val featuredList =
                        (featured as? ResourceState.SuccessState)?.data
                    val topicsResult =
                        repository.observeTopics(recentList)
                    // first() suspends until observeTopics emits once and uses only that value, so
                    // later topic updates do not reach this pass.
                    val topicsFirst =
                        topicsResult.first()
                    if (topicsFirst is ResourceState.SuccessState) {
                        val result1 =
                            TopicManagerImpl.mergeStates(
                                primary.data,
                                topicsFirst.data
                            )
                        var filteredPrimary:
                                List<BreachNewsArticle>
                        var unsavedResult1:
                                ResourceState<List<BreachNewsArticle>, ApiError>
                        var recalculated:
                                ResourceState<List<BreachNewsArticle>, ApiError>
                        // This is a read-then-compareAndSet loop: if another writer replaces state
                        // between the read and the write, compareAndSet returns false and the loop
                        // runs again with the fresh value. The stored list does not depend on the
                        // value read.
                        do {
                            unsavedResult1 = this.state.value
                            val filteredList1 =
                                if (filter) {
                                    // With filter on, only items whose category.enabled is exactly
                                    // true stay; false and null both drop out.
                                    result1.filter { it.category.enabled == true }
                                } else {
                                    result1
                                }
                            val selectedList1 =
                                TopicManagerImpl.applySelection(
                                    filteredList1,
                                    featuredList
                                )
                            // Featured items are removed after the selection step; featured !=
                            // true keeps items whose flag is false or null.
                            val sortedList1 =
                                selectedList1
                                    .filter { it.featured != true }
                            filteredPrimary=
                                    sortedList1.sortedWith { 
                                        o1, o2 ->
                                        val orig = o2
                                        compareValues(
                                            orig.publishedAt,
                                            o1.publishedAt
                                        )
                                    }
                            recalculated = ResourceState.SuccessState(filteredPrimary)
                        } while (!this.state.compareAndSet(
                                unsavedResult1,
                                recalculated
                            )
                        )
                    } else {
                        // The topics lookup failed, so its error replaces the state regardless of
                        // the primary data. A loading topics result falls through to the last
                        // branch and writes nothing.
                        if (topicsFirst is ResourceState.ErrorState) {
                            var unsavedResult2:
                                    ResourceState<List<BreachNewsArticle>, ApiError>
                            do {
                                unsavedResult2 = state.value
                            } while (!state.compareAndSet(
                                    unsavedResult2,
                                    ResourceState.ErrorState(topicsFirst.error)
                                )
                            )
                        } else {
                            if (topicsFirst is ResourceState.Canceled) {
                                var unsavedResult3:
                                        ResourceState<List<BreachNewsArticle>, ApiError>
                                do {
                                    unsavedResult3 = state.value
                                } while (!state.compareAndSet(
                                        unsavedResult3,
                                        ResourceState.Canceled(topicsFirst.reason)
                                    )
                                )
                            } else {
                                topicsFirst is ResourceState.LoadingState<*, *>
                            }
                        }
                    }
                } else {
                    // The primary source failed or was canceled: its error or reason is stored
                    // directly without consulting topics. Any other primary state, such as
                    // loading, leaves the state unchanged.
                    if (primary is ResourceState.ErrorState) {
                        var unsavedResult4:
                                ResourceState<List<BreachNewsArticle>, ApiError>
                        do {
                            unsavedResult4 = state.value
                        } while (!state.compareAndSet(
                                unsavedResult4,
                                ResourceState.ErrorState(primary.error)
                            )
                        )
                    } else {
                        if (primary is ResourceState.Canceled) {
                            var unsavedResult5:
                                    ResourceState<List<BreachNewsArticle>, ApiError>
                            do {
                                unsavedResult5 = state.value
                            } while (!state.compareAndSet(
                                    unsavedResult5,
                                    ResourceState.Canceled(primary.reason)
                                )
                            )
                        }
                    }
                }
                // The lambda yields Unit because all output goes through state rather than through
                // the combined flow.
                Unit
            }
        )
    }
}
