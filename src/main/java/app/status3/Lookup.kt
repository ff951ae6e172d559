package app.status3

sealed class Lookup(code: String) : ManagerFailure(code) {
    /** The requested resource could not be found */
    data object NotFound : Lookup("not_found")

    /** The referenced resource is not in an active state */
    sealed class Inactive(identifier: String) : Lookup(identifier) {
        data object Idle : Inactive("not_active")
    }

    /** The network is offline */
    sealed class Unavailable(desc: String) : Lookup(desc) {
        data object Disconnected: Unavailable("network_offline")
    }

    /** The requested target is locked or missing */
    sealed class Locked(key: String) : Lookup(key) {
        data object Held : Locked("locked")

        /**
         * Grouped under Locked but reports "does_not_exist", so a when on Locked matches both
         * codes.
         */
        data object Missing : Locked("does_not_exist")
    }

    /** The request conflicts with the current state */
    data object Conflict : Lookup("conflict")

    /**
     * Keeps the original throwable as cause under "unknown"; toString prints UnknownError.
     */
    data class Unknown(override val cause: Throwable) : Lookup("unknown") {
        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
