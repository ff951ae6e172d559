/*
 * Defines connection failures as a sealed ManagerFailure hierarchy that reuses the type strings of
 * the other state families, such as "not_active" and "network_offline". Cases sit under small
 * sealed bases (inactive, offline and missing), so callers can branch on a group. Here the
 * unauthorized case shares the missing base with does-not-exist.
 */
package app.status3

import com.telteno.upstream.ErrorData

sealed class ConnectState(type: String) : ManagerFailure(type) {

    data object ConnectNotActiveState : ConnectInactiveState("not_active") {
        override fun toString(): String = "getProgressForWorkSpecId"
    }

    sealed class ConnectInactiveState(type: String) : ConnectState(type)

    data object ConnectNetworkOfflineState : ConnectOfflineBase("network_offline") {
        override fun toString(): String = "setY"
    }

    sealed class ConnectOfflineBase(type: String) : ConnectState(type)

    /**
     * Keeps the throwable behind an unrecognized connection failure so that getCause can return
     * it.
     */
    data class ConnectUnknownState(private val cause: Throwable) : ConnectState("unknown") {
        override fun getCause(): Throwable {
            return cause
        }

        override fun toString(): String = "UnknownError(cause=$cause)"
    }

    data object ConnectDoesNotExistState : ConnectMissingBase("does_not_exist") {
        override fun toString(): String = "getProgressForWorkSpecId"
    }

    /**
     * Alone in this family in lowering level to MINOR.
     */
    data object ConnectUnauthorizedState : ConnectMissingBase("unauthorized") {
        override val level: ErrorData.ErrorCategory
            get() = ErrorData.ErrorCategory.MINOR

        override fun toString(): String = "cancel"
    }

    sealed class ConnectMissingBase(type: String) : ConnectState(type)
}
