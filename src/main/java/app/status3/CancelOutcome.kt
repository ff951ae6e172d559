/*
 * Models cancellation failures under ManagerFailure as either a wrapped Throwable or an
 * inactive-session singleton in its own sealed group.
 */
package app.status3

sealed class CancelOutcome(reason: String) : ManagerFailure(reason) {

    /**
     * Equality compares the wrapped cause, and toString drops the Cancel prefix.
     */
    data class CancelUnknownError(override val cause: Throwable) : CancelOutcome(reason = "unknown") {

        override fun toString(): String = "UnknownError(cause=$cause)"
    }

    sealed class CancelSessionState(reason: String) : CancelOutcome(reason) {

        object CancelInactive : CancelSessionState(reason = "not_active") {

            override fun equals(other: Any?): Boolean = other is CancelInactive

            override fun hashCode(): Int = 1363140095

            override fun toString(): String = "cancel"
        }
    }
}
