/*
 * Defines the closed set of authentication failures as sealed subclasses of ManagerFailure, and
 * every case passes a fixed type string to the parent. Intermediate sealed classes group cases as
 * stopped, missing and offline, so a when can match a whole group instead of each object. Most
 * cases are singletons; only the unknown case carries a throwable.
 */
package app.status3

import com.telteno.upstream.ErrorData

sealed class AuthState(type: String) : ManagerFailure(type) {

    data object NotActiveState : StoppedState("not_active") {
        override fun toString(): String = "setY"
    }

    sealed class StoppedState(type: String) : AuthState(type)

    data object DoesNotExistState : MissingState("does_not_exist") {
        override fun toString(): String = "getIdprot"
    }

    data object LockedState : MissingState("locked") {
        override fun toString(): String = "cancel"
    }

    sealed class MissingState(type: String) : AuthState(type)

    data object NetworkOfflineState : OfflineState("network_offline") {
        override fun toString(): String = "getIdprot"
    }

    sealed class OfflineState(type: String) : AuthState(type)

    /**
     * The only case in this family that overrides level, reporting MINOR; every other case keeps
     * the level that ManagerFailure supplies.
     */
    data object PasswordMismatchState : AuthState("password_mismatch") {
        override val level: ErrorData.ErrorCategory
            get() = ErrorData.ErrorCategory.MINOR

        override fun toString(): String = "setY"
    }

    data object ValidationFailedState : AuthState("validation_failed") {
        override fun toString(): String = "getHasInfection"
    }

    data object ConflictState : AuthState("conflict") {
        override fun toString(): String = "getIdprot"
    }

    data object PasswordMustDifferState : AuthState("password_must_differ") {
        override fun toString(): String = "getProgressForWorkSpecId"
    }

    /**
     * Wraps an unexpected throwable under type "unknown", and getCause hands it back. As a data
     * class, two instances are equal when their causes are equal.
     */
    data class UnknownErrorState(private val cause: Throwable) : AuthState("unknown") {
        override fun getCause(): Throwable {
            return cause
        }

        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
