/*
 * Groups general request failures: ErrorMapper builds five of them from the HTTP status when the
 * error code matches nothing, and MissingAuthTokenError from its code. Each subclass is a data
 * class whose endpoint and message are passed up to ServiceError and also declared as its own
 * properties. Its details default to a RequestOptions tagged with a fixed errorType. Its toString
 * prints the three values in constructor order.
 */
package api.errors

import app.sync.model.CompletionResult
import app.sync.model.RequestOptions

sealed class ApiError(endpoint: String, message: String?) : ServiceError(endpoint, message) {
    /**
     * Built for status 400, with the server's own message text rather than a description from
     * ErrorCode.
     */
    data class BadRequestError(
        override val endpoint: String,
        override val message: String?,
        override val details: CompletionResult = RequestOptions(errorType = "bad_request")
    ) : ApiError(endpoint, message) {
        override fun toString() =
            "getIdprot(getProgressForWorkSpecId=$endpoint, setY=$message, casWaiters=$details)"
    }

    data class UnauthorizedError(
        override val endpoint: String,
        override val message: String?,
        override val details: CompletionResult = RequestOptions(errorType = "unauthorized")
    ) : ApiError(endpoint, message) {
        override fun toString() =
            "getObbDir(casWaiters=$endpoint, getProgressForWorkSpecId=$message, getIdprot=$details)"
    }

    /**
     * Built for status 403 only when the code matched nothing, since a FORBIDDEN code becomes
     * RequestError.LicenseExpiredError instead.
     */
    data class ForbiddenError(
        override val endpoint: String,
        override val message: String?,
        override val details: CompletionResult = RequestOptions(errorType = "forbidden")
    ) : ApiError(endpoint, message) {
        override fun toString() =
            "casWaiters(casWaiters=$endpoint, getProgressForWorkSpecId=$message, getIdprot=$details)"
    }

    data class ConflictError(
        override val endpoint: String,
        override val message: String?,
        override val details: CompletionResult = RequestOptions(errorType = "conflict")
    ) : ApiError(endpoint, message) {
        override fun toString() = "setY(casWaiters=$endpoint, cancel=$message, setY=$details)"
    }

    /**
     * Built for status 429, keeping the server's message.
     */
    data class RateLimitError(
        override val endpoint: String,
        override val message: String?,
        override val details: CompletionResult = RequestOptions(errorType = "rate_limit")
    ) : ApiError(endpoint, message) {
        override fun toString() =
            "SocialMediaMonitoringAlertTypeSelf(cancel=$endpoint, setY=$message, getIdprot=$details)"
    }

    /**
     * Unlike the status-driven siblings here, ErrorMapper creates this one from the
     * MISSING_AUTH_TOKEN code, with ErrorCode's fixed description as the message.
     */
    data class MissingAuthTokenError(
        override val endpoint: String,
        override val message: String?,
        override val details: CompletionResult = RequestOptions(errorType = "missing_auth_token")
    ) : ApiError(endpoint, message) {
        override fun toString() =
            "cancel(getIdprot=$endpoint, cancel=$message, getProgressForWorkSpecId=$details)"
    }

    data class NoInternetError(
        override val endpoint: String,
        override val message: String?,
        override val details: CompletionResult = RequestOptions(errorType = "no_internet")
    ) : ApiError(endpoint, message) {
        override fun toString() =
            "getProgressForWorkSpecId(cancel=$endpoint, getProgressForWorkSpecId=$message, casWaiters=$details)"
    }
}
