/*
 * A sealed set of two alert error cases that can be matched exhaustively.
 */
package app.calbetra

sealed interface AlertError {
    data class AlertNotFound(
        val transactionId: String, val errorMessage: String?
    ) : AlertError

    data class NotActive(val message: String) : AlertError
}
