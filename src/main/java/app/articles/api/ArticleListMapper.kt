/*
 * Converts fetched breach targets into a success state holding a BreachNewsFeed list, where a null
 * container or null list yields an empty list.
 */
package app.articles.api

import app.breach.model.BreachNewsFeed
import app.resources.AppUtils
import app.result.ResourceState
import breaches.BreachTargets

internal object ArticleListMapper {
    fun mapArticles(targets: BreachTargets?): ResourceState.SuccessState<List<BreachNewsFeed>> {
        val mappedArticles = targets?.targets?.map { AppUtils.toEventInfo(it) } ?: emptyList()
        return ResourceState.SuccessState(mappedArticles)
    }
}
