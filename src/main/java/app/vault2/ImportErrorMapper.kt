/*
 * Translates an SDK error-type string into the matching ImportError2 status for import operations.
 */
package app.vault2

import app.status3.ImportError2
import error.handling.ErrorHandler

/**
 * Error mapper for import operations.
 * Use with: repository.executeWithRecovery()
 */
object ImportErrorMapper : ErrorHandler {

    override suspend fun handleError(errorType: String?, throwable: Throwable): ImportError2 {
        // A null or unrecognised string falls to UnknownImportError carrying the throwable, so a
        // type such as "timeout" yields UnknownImportError(throwable).
        return when (errorType) {
            "not_logged_in" -> ImportError2.LockedImportError.LockedImportStatus
            "user_not_found" -> ImportError2.LockedImportError.DoesNotExistImportStatus
            "network_offline" -> ImportError2.NetworkImportError.NetworkOfflineImportStatus
            "crypto_operation_failed" -> ImportError2.EncryptedImportFailedStatus
            "parse_error" -> ImportError2.ParseErrorImportStatus
            "invalid_params" -> ImportError2.InvalidParametersImportStatus
            else -> ImportError2.UnknownImportError(throwable)
        }
    }
}
