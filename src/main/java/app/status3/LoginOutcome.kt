/*
 * Models login failures under ManagerFailure as either an inactive-session singleton or a wrapped
 * exception.
 */
package app.status3

sealed class LoginOutcome(reason: String) : ManagerFailure(reason) {

    /**
     * Takes Exception rather than Throwable, unlike the sibling unknown-error cases, so an Error
     * cannot be wrapped here.
     */
    data class LoginUnknownError(override val cause: Exception) : LoginOutcome("unknown") {

        override fun toString(): String = "UnknownError(cause=$cause)"
    }

    sealed class LoginSessionState(reason: String) : LoginOutcome(reason) {

        object LoginInactiveSession : LoginSessionState(reason = "not_active") {

            override fun equals(other: Any?): Boolean = other is LoginInactiveSession

            override fun hashCode(): Int = -675568594

            override fun toString(): String = "getIdprot"
        }
    }
}
