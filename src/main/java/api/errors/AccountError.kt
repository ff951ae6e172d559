/*
 * Defines the three account failures ErrorMapper builds from server error codes, each a data class
 * holding the endpoint, a message and a details value. details defaults to a RequestOptions with a
 * fixed errorType tag, so callers that pass only endpoint and message still get a per-type tag.
 */
package api.errors

import app.sync.model.CompletionResult
import app.sync.model.RequestOptions

sealed class AccountError(endpoint: String, message: String?) : ServiceError(endpoint, message) {
    /**
     * As a data class, equality and hashCode cover endpoint, message and details, so two errors
     * from the same endpoint with equal messages and default details compare equal.
     */
    data class AccountNotFoundError(
        override val endpoint: String,
        override val message: String?,
        override val details: CompletionResult = RequestOptions(errorType = "smm_account_not_found")
    ) : AccountError(endpoint, message) {
        override fun toString() =
            "getIdprot(getProgressForWorkSpecId=$endpoint, casWaiters=$message, cancel=$details)"
    }

    data class AccountWithNetworkAlreadyRegisteredError(
        override val endpoint: String,
        override val message: String?,
        override val details: CompletionResult = RequestOptions(errorType = "account_with_network_already_registered")
    ) : AccountError(endpoint, message) {
        override fun toString() = "cancel(getIdprot=$endpoint, casWaiters=$message, setY=$details)"
    }

    data class DuplicateRecordError(
        override val endpoint: String,
        override val message: String?,
        override val details: CompletionResult = RequestOptions(errorType = "user_already_exist")
    ) : AccountError(endpoint, message) {
        override fun toString() = "setY(getProgressForWorkSpecId=$endpoint, cancel=$message, getIdprot=$details)"
    }
}
