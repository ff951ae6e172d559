/*
 * Models each failure the API layer can report as a closed set of cases, each holding a message
 * and, where one applies, a transaction id. Every case also exposes errorDetails, a RequestOptions
 * built when the case is constructed from the shared key "upa", an alias unique to that case and
 * the message as label. Code that only sees ErrorSource therefore gets the same shape from any
 * case. Cases differ in what else they carry: an HTTP code, a retryAfter delay, or a transaction
 * id that is always null.
 */
package app.error

import app.sync.model.ErrorSource
import app.sync.model.RequestOptions
import java.time.Duration

/**
 * Because the class is sealed, all subclasses are declared here, so a when over ApiError can cover
 * every case without an else branch. Each subclass overrides both constructor values with its own
 * properties and narrows message to a non-null String, though the base type still admits null.
 */
sealed class ApiError(open val transactionId: String?, open val message: String?) : ErrorSource {
    /**
     * transactionId may be null here, as in ValidationError and UnknownError. Forbidden, Unauthorized
     * and the retry cases always require one.
     */
    data class BadRequestError(
        override val transactionId: String?,
        override val message: String,
    ) : ApiError(transactionId, message) {
        /**
         * This initializer runs once per instance, so errorDetails is fixed at construction.
         * Because it sits outside the primary constructor, it takes no part in equals, hashCode,
         * copy or toString. Example: copy(message = "x") builds a new instance whose label is "x".
         */
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "bad_request_error",
                label = message,
            )
    }

    data class ForbiddenError(
        override val transactionId: String,
        override val message: String,
    ) : ApiError(transactionId, message) {
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "forbidden_error",
                label = message,
            )
    }

    /**
     * Only this case, TooHighRateOfRequestsError and UrlBeingProcessedError carry a retryAfter delay. Other
     * cases give no wait time.
     */
    data class InternalServerError(
        val httpCode: Int,
        override val transactionId: String,
        override val message: String,
        val retryAfter: Duration,
    ) : ApiError(transactionId, message) {
        /**
         * httpCode is stored apart from the alias, so a 500 and a 503 both map to
         * internal_server_error and differ only in httpCode and retryAfter.
         */
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "internal_server_error",
                label = message,
            )
    }

    data class UnauthorizedError(
        override val transactionId: String,
        override val message: String,
    ) : ApiError(transactionId, message) {
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "unauthorized_error",
                label = message,
            )
    }

    data class TooHighRateOfRequestsError(
        override val transactionId: String,
        override val message: String,
        val retryAfter: Duration,
    ) : ApiError(transactionId, message) {
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "too_high_rate_of_requests_error",
                label = message,
            )
    }

    data class UrlBeingProcessedError(
        override val transactionId: String,
        override val message: String,
        val retryAfter: Duration,
    ) : ApiError(transactionId, message) {
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "url_being_processed_error",
                label = message,
            )
    }

    /**
     * The internal constructor limits creation to this module, and httpCode is kept outside
     * errorDetails, so the alias stays http_response_error whatever the code.
     */
    data class HttpResponseError internal constructor(
        override val transactionId: String,
        override val message: String,
        val httpCode: Int,
    ) : ApiError(transactionId, message) {
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "http_response_error",
                label = message,
            )
    }

    data class ValidationError(
        override val transactionId: String?,
        override val message: String,
    ) : ApiError(transactionId, message) {
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "validation_error",
                label = message,
            )
    }

    /**
     * transactionId is always null here, as in ConfigurationError and NoInternetError. The internal
     * constructor keeps creation inside this module.
     */
    data class UrlPreparationError internal constructor(
        override val message: String,
    ) : ApiError(null, message) {
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "url_preparation_error",
                label = message,
            )
    }

    /**
     * ConfigurationError() with no argument uses the default message, which then becomes the label.
     */
    data class ConfigurationError internal constructor(
        override val message: String = "No backend configured",
    ) : ApiError(null, message) {
        /**
         * As a data class with a default argument, two ConfigurationError() instances compare
         * equal.
         */
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "configuration_error",
                label = message,
            )
    }

    data class NoInternetError internal constructor(
        override val message: String,
    ) : ApiError(null, message) {
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "no_internet_error",
                label = message,
            )
    }

    data class UnknownError(
        override val transactionId: String?,
        override val message: String,
    ) : ApiError(transactionId, message) {
        override val errorDetails: RequestOptions =
            RequestOptions(
                key = "upa",
                alias = "unknown_error",
                label = message,
            )
    }

    /**
     * An empty companion still gives ApiError.Companion as a receiver on which extension functions
     * can be declared.
     */
    companion object
}
