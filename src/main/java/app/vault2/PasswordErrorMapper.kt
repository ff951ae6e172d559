/*
 * Turns an error code into a PasswordValidationError: the two length codes get their own cases,
 * and any other code wraps the original throwable.
 */
package app.vault2

import app.status3.PasswordValidationError
import error.handling.ErrorHandler

internal object PasswordErrorMapper : ErrorHandler {

    override suspend fun handleError(
        code: String,
        error: Throwable,
    ): PasswordValidationError {
        // Matching is exact and case-sensitive, so "PASSWORD_LENGTH_TOO_SHORT" falls to the
        // unknown case.
        return when (code) {
            "password_length_too_short" -> PasswordValidationError.PasswordTooShort
            "password_length_too_long" -> PasswordValidationError.PasswordTooLong
            else -> PasswordValidationError.PasswordUnknownError(error)
        }
    }
}
