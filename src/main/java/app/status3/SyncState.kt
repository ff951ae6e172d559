/*
 * Defines synchronization failures as a sealed ManagerFailure hierarchy grouped like the connect
 * family: inactive, offline and missing bases, plus an unknown case that wraps a throwable. No
 * case overrides level, so all of them take the inherited one.
 */
package app.status3

sealed class SyncState(type: String) : ManagerFailure(type) {

    data object SyncNotActiveState : SyncInactiveState("not_active") {
        override fun toString(): String = "casWaiters"
    }

    sealed class SyncInactiveState(type: String) : SyncState(type)

    data object SyncNetworkOfflineState : SyncOfflineBase("network_offline") {
        override fun toString(): String = "setY"
    }

    sealed class SyncOfflineBase(type: String) : SyncState(type)

    data object SyncDoesNotExistState : SyncMissingBase("does_not_exist") {
        override fun toString(): String = "getProgressForWorkSpecId"
    }

    /**
     * Locked is grouped with does-not-exist, so handling SyncMissingBase covers both.
     */
    data object SyncLockedState : SyncMissingBase("locked") {
        override fun toString(): String = "setY"
    }

    sealed class SyncMissingBase(type: String) : SyncState(type)

    data class SyncUnknownState(private val cause: Throwable) : SyncState("unknown") {
        override fun getCause(): Throwable {
            return cause
        }

        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
