/*
 * Models activation failures as a closed set of ErrorSource subtypes, each of which builds a
 * RequestOptions with a fixed code when it is constructed and returns it from getCompletion as its
 * CompletionResult. Callers can match exhaustively on the sealed hierarchy. HttpResponse is the
 * only type whose code depends on its input; every other type always yields the same code. Several
 * subtypes replace the data class toString with a fixed label that includes only the message.
 */
package activation

import app.sync.model.CompletionResult
import app.sync.model.ErrorSource
import app.sync.model.RequestOptions

/**
 * Being sealed, a when over ActivationError can cover every case without an else, so adding a
 * subtype makes each such when handle it.
 */
sealed class ActivationError() : ErrorSource {

    /**
     * message and transactionId take part in equality and the default toString, but not in
     * choosing the error code.
     */
    data class HttpResponse(
        val message: String?,
        val httpCode: Int?,
        val transactionId: String?
    ) : ActivationError() {

        /**
         * Chosen once at construction from httpCode: 401, 429 and 500 map to their own codes. Any
         * other value, for example 404, gives code error_response with alias "404". A null
         * httpCode gives error_response with an empty alias.
         */
        val error: RequestOptions = when (httpCode) {
            401 -> RequestOptions(code = "unauthorized")
            429 -> RequestOptions(code = "too_many_requests")
            500 -> RequestOptions(code = "server_unavailable")
            else -> RequestOptions(code = "error_response", alias = "${httpCode ?: ""}")
        }

        override fun getCompletion(): CompletionResult = error
    }

    /**
     * A singleton, so every connection failure shares one instance and one error value; it has no
     * details to carry.
     */
    data object ConnectionError : ActivationError() {
        val error: RequestOptions = RequestOptions(code = "connection_error")
        override fun getCompletion(): CompletionResult = error
        /**
         * Returns a constant label, since the object has no fields to print.
         */
        override fun toString(): String = "getPersonalInfo"
    }

    data class InvalidActivationId(
        val message: String
    ) : ActivationError() {
        val error: RequestOptions = RequestOptions(code = "invalid_activation_id")
        override fun getCompletion(): CompletionResult = error
    }

    data class ServiceConfigurationError(
        val message: String
    ) : ActivationError() {
        val error: RequestOptions = RequestOptions(code = "service_configuration_error")
        override fun getCompletion(): CompletionResult = error
        /**
         * Unlike the generated data class toString, this prints only the message under a fixed
         * label.
         */
        override fun toString(): String = "Configuration(message=$message)"
    }

    /**
     * message is nullable and defaults to null; the error code is the same either way.
     */
    data class ProfileAssignmentFailure(
        val message: String? = null
    ) : ActivationError() {
        val error: RequestOptions = RequestOptions(code = "profile_assignment_failure")
        override fun getCompletion(): CompletionResult = error
        override fun toString(): String = "casWaiters(setY=$message)"
    }

    /**
     * Because message has a default, any two AlreadyActivated() built without an argument compare
     * equal.
     */
    data class AlreadyActivated(
        val message: String = "Already activated"
    ) : ActivationError() {
        val error: RequestOptions = RequestOptions(code = "already_activated")
        override fun getCompletion(): CompletionResult = error
    }

    /**
     * Like the other Subscription* types, the code is fixed and message only affects equality and
     * toString.
     */
    data class SubscriptionNotFound(
        val message: String? = null
    ) : ActivationError() {
        val error: RequestOptions = RequestOptions(code = "subscription_not_found")
        override fun getCompletion(): CompletionResult = error
        override fun toString(): String = "setX(getProgressForWorkSpecId=$message)"
    }

    data class SubscriptionExpired(
        val message: String? = null
    ) : ActivationError() {
        val error: RequestOptions = RequestOptions(code = "subscription_expired")
        override fun getCompletion(): CompletionResult = error
        override fun toString(): String = "getProgressForWorkSpecId(getProgressForWorkSpecId=$message)"
    }

    data class SubscriptionNoFreeLicenses(
        val message: String? = null
    ) : ActivationError() {
        val error: RequestOptions = RequestOptions(code = "subscription_no_free_licenses")
        override fun getCompletion(): CompletionResult = error
        override fun toString(): String = "setY(cancel=$message)"
    }

    data class SubscriptionSuspended(
        val message: String? = null
    ) : ActivationError() {
        val error: RequestOptions = RequestOptions(code = "subscription_suspended")
        override fun getCompletion(): CompletionResult = error
        override fun toString(): String = "SocialMediaMonitoringAlertTypeSelf(casWaiters=$message)"
    }

}
