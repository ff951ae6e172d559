/*
 * Ignores the error type and always wraps the throwable in ShareUnknownError.
 */
package app.vault2

import app.status3.ShareOutcome
import error.handling.ErrorHandler

/**
 * Error mapper for import sources operations.
 */
object ImportSourcesErrorMapper : ErrorHandler {

    override suspend fun handleError(errorType: String?, throwable: Throwable): ShareOutcome {
        return ShareOutcome.ShareUnknownError(throwable)
    }
}
