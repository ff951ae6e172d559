/*
 * Defines the alert error case, whose error result defaults to a RequestOptions tagged
 * alert_not_found.
 */
package api.errors

import app.sync.model.CompletionResult
import app.sync.model.RequestOptions

sealed class AlertError(endpoint: String, message: String?) : ServiceError(endpoint, message) {
    /**
     * The code value is passed up as the parent's endpoint argument, and a caller may override the
     * default error result.
     */
    data class AlertNotFoundError(override val code: String, override val message: String?,
                                  override val error: CompletionResult = RequestOptions(code = "alert_not_found"))
        : AlertError(code, message)
}
