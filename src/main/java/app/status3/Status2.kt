/*
 * Status2 failures hand ManagerFailure a code: "not_active" for a pending resource, or "unknown"
 * wrapping any throwable.
 */
package app.status3

sealed class Status2(code: String) : ManagerFailure(code) {
    sealed class Pending(name: String) : Status2(name) {
        /** The resource is not active */
        data object Idle : Pending("not_active")
    }

    data class Failed(override val cause: Throwable) : Status2("unknown") {
        /**
         * Prints as UnknownError with its cause, not the default Failed text.
         */
        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
