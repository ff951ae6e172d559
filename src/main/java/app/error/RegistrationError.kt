/*
 * Models registration failures as a closed set of variants, each with a message and, where
 * relevant, a transaction id and worker id. The base constructor receives these values but keeps
 * none of them as properties, so each data subclass holds its own copies. HttpResponse adds the
 * status code. The configuration, already-registered and not-registered cases pass null for both
 * ids.
 */
package app.error

import java.util.UUID

sealed class RegistrationError(
    transactionId: String?,
    message: String,
    workerId: UUID?
) {
    data class UnknownError(
        val transactionId: String?,
        val message: String,
        val workerId: UUID?
    ) : RegistrationError(transactionId, message, workerId)

    /**
     * Unlike UnknownError, this variant requires a non-null transaction id.
     */
    data class HttpResponse(
        val transactionId: String,
        val message: String,
        val workerId: UUID?,
        val httpCode: Int
    ) : RegistrationError(transactionId, message, workerId)

    data class ConfigurationError(
        val message: String
    ) : RegistrationError(null, message, null) {
        // The transaction id of a configuration error is always null.
        override fun toString(): String = "ConfigurationError(transactionId=null, message=$message)"
    }

    data class AlreadyRegisteredError(
        val message: String = "User already registered with this token and we are not forcing so no need to re-register"
    ) : RegistrationError(null, message, null)

    data class NotRegistered(
        val message: String = "No registered token found, so no need to unregister"
    ) : RegistrationError(null, message, null)
}
