package app.status3

sealed class Completion(code: String) : ManagerFailure(code) {
    /**
     * Both objects share this type, but keep distinct codes "does_not_exist" and "locked".
     */
    sealed class Restricted(name: String) : Completion(name) {
        /** The resource referenced by the operation does not exist */
        data object Absent : Restricted("does_not_exist")

        /** The resource is locked */
        data object Locked : Restricted("locked")
    }

    sealed class Suspended(name: String): Completion(name) {
        /** The operation cannot complete because the resource is not active */
        data object Idle : Suspended("not_active")
    }

    /**
     * Any other throwable maps to "unknown"; toString prints UnknownError, not Errored.
     */
    data class Errored(override val cause: Throwable) : Completion("unknown") {
        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
