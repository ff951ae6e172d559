/*
 * Models authentication failures as a closed hierarchy under ManagerFailure, and each case passes
 * a fixed reason string up to the base constructor. Singleton cases for an empty password, an
 * offline network and an inactive session sit in nested sealed groups. A single data class wraps
 * any other Throwable.
 */
package app.status3

import com.telteno.upstream.ErrorData

sealed class AuthOutcome(reason: String) : ManagerFailure(reason) {

    /**
     * This is the only authentication case that overrides level, reporting MINOR; the other cases
     * keep whatever ManagerFailure supplies.
     */
    object PasswordEmpty : AuthOutcome(reason = "password_empty") {

        override val level = ErrorData.ErrorCategory.MINOR

        override fun equals(other: Any?): Boolean = other is PasswordEmpty

        override fun hashCode(): Int = -1347305994

        override fun toString(): String = "setY"
    }

    data class AuthUnknownError(override val cause: Throwable) : AuthOutcome(reason = "unknown") {

        override fun toString(): String = "UnknownError(cause=$cause)"
    }

    sealed class NetworkState(reason: String) : AuthOutcome(reason) {

        object NetworkOffline : NetworkState(reason = "network_offline") {

            override fun equals(other: Any?): Boolean = other is NetworkOffline

            override fun hashCode(): Int = -1295926150

            override fun toString(): String = "setY"
        }
    }

    sealed class SessionState(reason: String) : AuthOutcome(reason) {

        object InactiveSession : SessionState(reason = "not_active") {

            override fun equals(other: Any?): Boolean = other is InactiveSession

            override fun hashCode(): Int = 9425516

            override fun toString(): String = "getProgressForWorkSpecId"
        }
    }
}
