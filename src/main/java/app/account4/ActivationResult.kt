/*
 * Models activation outcomes as a sealed hierarchy, so a when over ActivationResult can cover
 * every variant without an else branch.
 */
package app.account4

/**
 * Activation operation variant (closed type hierarchy).
 */
sealed class ActivationResult {
    /**
     * The subscription variants and ProfileAssignmentFailure default transactionId to null, so
     * they can be built without one.
     */
    data class ActivationSubscriptionExpired(val transactionId: String? = null) : ActivationResult()
    data class ActivationSubscriptionNoFreeLicenses(val transactionId: String? = null) : ActivationResult()
    data class ActivationSubscriptionNotFound(val transactionId: String? = null) : ActivationResult()
    data class ActivationSubscriptionSuspended(val transactionId: String? = null) : ActivationResult()
    data class AlreadyActivated(val message: String) : ActivationResult()
    data class Canceled(val reason: String) : ActivationResult()
    data class Configuration(val message: String) : ActivationResult()

    /**
     * All three fields are nullable without defaults, so each must be passed explicitly.
     */
    data class ErrorResponse(
        val message: String?,
        val httpCode: Int?,
        val transactionId: String?
    ) : ActivationResult()

    data class InvalidActivationId(val message: String) : ActivationResult()

    /**
     * One shared instance with no fields.
     */
    data object NetworkOffline : ActivationResult()

    data class ProfileAssignmentFailure(val transactionId: String? = null) : ActivationResult()
}
