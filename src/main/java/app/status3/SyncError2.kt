/*
 * Describes sync failures as ManagerFailure subtypes: an UnknownError that wraps a throwable, plus
 * network and inactive families that each hold one object with its own code.
 */
package app.status3

sealed class SyncError2(code: String) : ManagerFailure(code) {

    data class UnknownError(override val cause: Throwable) : SyncError2("unknown")

    sealed class NetworkSyncError(code: String) : SyncError2(code) {

        data object NetworkOfflineSyncStatus : NetworkSyncError("network_offline") {
            override fun toString(): String = "getIdprot"
        }
    }

    sealed class InactiveSyncError(code: String) : SyncError2(code) {

        data object NotActiveSyncStatus : InactiveSyncError("not_active") {
            override fun toString(): String = "getProgressForWorkSpecId"
        }
    }
}
