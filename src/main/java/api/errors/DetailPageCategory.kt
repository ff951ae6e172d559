/*
 * Groups request and lookup failures, each pairing its code and message with a default
 * RequestOptions result that carries one fixed code string. Subclasses forward their code as the
 * parent's endpoint argument, and a caller can replace the default error value.
 */
package api.errors

import app.sync.model.CompletionResult
import app.sync.model.RequestOptions

sealed class DetailPageCategory(endpoint: String, message: String?) : ServiceError(endpoint, message) {
    /**
     * invalidFields may be null or empty; it is kept only on this object and is not copied into
     * the default error result.
     */
    data class InvalidParameterError(override val code: String, override val message: String?, val invalidFields: List<String>?,
                                     override val error: CompletionResult = RequestOptions(code = "invalid_parameter_value"))
        : DetailPageCategory(code, message)

    data class MissingParameterError(override val code: String, override val message: String?, val missingFields: List<String>?,
                                     override val error: CompletionResult = RequestOptions(code = "missing_required_parameter"))
        : DetailPageCategory(code, message)

    data class NoRecordError(override val code: String, override val message: String?,
                                     override val error: CompletionResult = RequestOptions(code = "no_record"))
        : DetailPageCategory(code, message)

    /**
     * Only this case and ServerError put statusCode and message into the result; for example,
     * statusCode 404 is stored as "404".
     */
    data class UnknownError(override val code: String, override val message: String?, val statusCode: Int,
                             override val error: CompletionResult = RequestOptions(code = "unknown_error", statusCode = statusCode.toString(), message = message))
        : DetailPageCategory(code, message)

    /**
     * Unlike its siblings, message here is non-null, so every instance carries text.
     */
    data class LicenseExpiredError(override val code: String, override val message: String,
                                   override val error: CompletionResult = RequestOptions(code = "license_expired"))
        : DetailPageCategory(code, message)

    /**
     * It extends AccountError, not DetailPageCategory, so a when over DetailPageCategory does not
     * cover it.
     */
    data class UserNotFoundError(override val code: String, override val message: String?,
                                 override val error: CompletionResult = RequestOptions(code = "user_not_found"))
        : AccountError(code, message)
}
