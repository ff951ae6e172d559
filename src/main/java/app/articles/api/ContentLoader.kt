/*
 * Fetches breach targets through the secondary API with a freshly generated request id. The call
 * runs in the repository scope's coroutine context, and the outcome comes back as a ResourceState
 * from ApiErrorMapper.
 */
package app.articles.api

import app.result.ResourceState
import breaches.BreachTargets
import kotlinx.coroutines.withContext
import api.account.ApiServiceFactory
import support.IdGenerator

internal class ContentLoader(private val repository: ArticleRepository) {

    suspend fun load(api: ApiServiceFactory): ResourceState<BreachTargets?> {
        val requestId = IdGenerator.generate()
        return withContext(repository.scope.coroutineContext) {
            ApiErrorMapper.safeApiCall(requestId) {
                api.secondaryApi.getBreachTargets(requestId)
            }
        }
    }
}
