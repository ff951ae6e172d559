/*
 * Maps any failure to a SyncUnknownError keeping the throwable as cause; the operation name is
 * ignored.
 */
package app.vault2

import app.status3.SyncError
import error.handling.ErrorHandler

internal object FallbackErrorMapper : ErrorHandler {
    override suspend fun handleError(
        operation: String,
        throwable: Throwable
    ): SyncError.SyncUnknownError {
        return SyncError.SyncUnknownError(cause = throwable)
    }
}
