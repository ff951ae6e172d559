/*
 * Ignores the error type and always wraps the throwable in CancelUnknownError for password
 * scoring.
 */
package app.vault2

import app.status3.CancelOutcome
import error.handling.ErrorHandler

/**
 * Error mapper for password score operations.
 */
object PasswordScoreErrorMapper : ErrorHandler {

    override suspend fun handleError(errorType: String?, throwable: Throwable): CancelOutcome.CancelUnknownError {
        return CancelOutcome.CancelUnknownError(throwable)
    }
}
