/*
 * Wraps the given ApiError, unchanged, in a ResourceState.ErrorState.
 */
package app.articles.api

import app.breach.model.ApiError
import app.result.ResourceState

internal object SuccessWrapper {
    fun wrap(error: ApiError): ResourceState.ErrorState<ApiError> {
        return ResourceState.ErrorState(error)
    }
}
