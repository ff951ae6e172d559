/*
 * Two kinds of activation failure, each carrying its own error text.
 */
package app.account4

sealed interface ActivationError {
    data class AlertNotFound(val transactionId: String, val errorMessage: String?) : ActivationError
    data class NotActive(val message: String) : ActivationError
}
