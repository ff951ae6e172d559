package app.status3

sealed class Progress(code: String) : ManagerFailure(code) {
    /**
     * Cancelled reports "does_not_exist"; the code string does not follow the object's name.
     */
    sealed class Absent(identifier: String) : Progress(identifier) {
        /** The request referenced a resource that does not exist */
        data object Cancelled : Absent("does_not_exist")
    }

    sealed class Paused(name: String) : Progress(name) {
        /** The network is offline */
        data object Offline : Paused("network_offline")
    }

    sealed class Reserved(tag: String) : Progress(tag) {
        /** The resource is not active */
        data object Dormant : Reserved("not_active")
    }

    /**
     * Holds the raw cause under code "unknown"; toString prints UnknownError, not Aborted.
     */
    data class Aborted(override val cause: Throwable) : Progress("unknown") {
        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
