/*
 * Models failures of a status check as ManagerFailure subtypes with fixed codes, split into
 * connection, inactive and locked families beside a catch-all UnknownError.
 */
package app.status3

sealed class StatusError(code: String) : ManagerFailure(code) {

    data class UnknownError(override val cause: Throwable) : StatusError("unknown")

    sealed class ConnectionStatusError(code: String) : StatusError(code) {

        data object NetworkOfflineConnectionStatus : ConnectionStatusError("network_offline") {
            override fun toString(): String = "casWaiters"
        }
    }

    sealed class InactiveStatusError(code: String) : StatusError(code) {

        data object NotActiveInactiveStatus : InactiveStatusError("not_active") {
            override fun toString(): String = "getProgressForWorkSpecId"
        }
    }

    sealed class LockedStatusError(code: String) : StatusError(code) {

        data object LockedStatus : LockedStatusError("locked") {
            /**
             * toString yields a fixed literal rather than the "locked" code passed to
             * ManagerFailure.
             */
            override fun toString(): String = "getIdprot"
        }

        /**
         * Grouped with LockedStatus under LockedStatusError, so one branch on that family handles
         * both.
         */
        data object DoesNotExistLockedStatus : LockedStatusError("does_not_exist") {
            override fun toString(): String = "cancel"
        }
    }
}
