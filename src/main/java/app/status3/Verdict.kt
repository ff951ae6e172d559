package app.status3

sealed class Verdict(code: String) : ManagerFailure(code) {
    sealed class Dormant(name: String) : Verdict(name) {
        /** The resource is not currently active */
        data object Idle : Dormant("not_active")
    }

    /** The request conflicts with the current state */
    data object Conflicted : Verdict("conflict")

    /** Validation failed */
    data object Invalid : Verdict("validation_failed")

    /** The resource is already present */
    data object Duplicate : Verdict("already_present")

    /**
     * Offline reports "network_offline", the same code other hierarchies use for their offline
     * cases.
     */
    sealed class Unreachable(id: String) : Verdict(id) {
        /** The network is offline */
        data object Offline : Unreachable("network_offline")
    }

    /**
     * Catch-all for unmapped throwables, code "unknown"; toString prints UnknownError instead of
     * Failed.
     */
    data class Failed(override val cause: Throwable) : Verdict("unknown") {
        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
