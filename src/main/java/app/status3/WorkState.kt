/*
 * Defines work failures as a sealed ManagerFailure hierarchy with three cases: not_active under
 * WorkStoppedState, network_offline under WorkOfflineBase, and unknown, which carries a throwable.
 */
package app.status3

sealed class WorkState(type: String) : ManagerFailure(type) {

    data object WorkNotActiveState : WorkStoppedState("not_active") {
        override fun toString(): String = "getIdprot"
    }

    sealed class WorkStoppedState(type: String) : WorkState(type)

    data object WorkNetworkOfflineState : WorkOfflineBase("network_offline") {
        override fun toString(): String = "casWaiters"
    }

    sealed class WorkOfflineBase(type: String) : WorkState(type)

    data class WorkUnknownState(private val cause: Throwable) : WorkState("unknown") {
        override fun getCause(): Throwable {
            return cause
        }

        /**
         * toString names the cause, unlike the fixed text that the singleton cases return.
         */
        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
