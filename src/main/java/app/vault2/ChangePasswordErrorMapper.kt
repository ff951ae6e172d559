/*
 * Translates a change-password failure into an AuthState: the error code string is matched first,
 * and only when no code matches is the throwable's message inspected.
 */
package app.vault2

import app.status3.AuthState
import error.handling.ErrorHandler

object ChangePasswordErrorMapper : ErrorHandler {
    override suspend fun handleError(
        code: String?,
        throwable: Throwable
    ): AuthState {
        return when (code) {
            "network_offline" -> AuthState.OfflineState.NetworkOfflineState
            "user_not_found" -> AuthState.MissingState.DoesNotExistState
            "not_logged_in" -> AuthState.MissingState.LockedState
            "password_mismatch" -> AuthState.PasswordMismatchState
            "passwords_must_differ" -> AuthState.PasswordMustDifferState
            "validation_failed", "validation_error" -> AuthState.ValidationFailedState
            else -> {
                when {
                    // A null message does not equal true, so it falls through to
                    // UnknownErrorState, which keeps the throwable.
                    throwable.message?.contains("storageGetAll StorageAdapterError") == true ->
                        AuthState.ConflictState

                    else -> AuthState.UnknownErrorState(throwable)
                }
            }
        }

    }
}
