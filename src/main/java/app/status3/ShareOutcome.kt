/*
 * Models sharing failures under ManagerFailure as either a data class wrapping any Throwable or an
 * inactive-session singleton inside a nested sealed group.
 */
package app.status3

sealed class ShareOutcome(reason: String) : ManagerFailure(reason) {

    data class ShareUnknownError(override val cause: Throwable) : ShareOutcome("unknown") {

        override fun toString(): String = "UnknownError(cause=$cause)"
    }

    sealed class ShareSessionState(reason: String) : ShareOutcome(reason) {

        object ShareInactive : ShareSessionState(reason = "not_active") {

            override fun equals(other: Any?): Boolean = other is ShareInactive

            override fun hashCode(): Int = -2039281358

            override fun toString(): String = "setY"
        }
    }
}
