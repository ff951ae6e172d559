package app.status3

sealed class Outcome(code: String) : ManagerFailure(code) {
    sealed class Missing(name: String) : Outcome(name) {
        /** The requested resource does not exist */
        data object Absent : Missing("does_not_exist")
    }

    sealed class Blocked(id: String) : Outcome(id) {
        /** The network is offline */
        data object Offline : Blocked("network_offline")
    }

    /**
     * Stopped reports "not_active", so the code alone cannot tell it from other hierarchies'
     * inactive states.
     */
    sealed class Queued(literal: String) : Outcome(literal) {
        /** The resource is not active */
        data object Stopped : Queued("not_active")
    }

    /** The requested resource is already locked */
    data object Locked : Outcome("already_locked")

    /**
     * Any unmapped throwable lands here as "unknown"; toString says UnknownError rather than
     * Faulted.
     */
    data class Faulted(override val cause: Throwable) : Outcome("unknown") {
        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
