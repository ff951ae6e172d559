/*
 * Lists the failures a fetch can report as ManagerFailure subtypes with fixed code strings,
 * grouped into network, inactive and locked families, plus a catch-all UnknownError and a
 * standalone not-found case.
 */
package app.status3

sealed class FetchError(code: String) : ManagerFailure(code) {

    data class UnknownError(override val cause: Throwable) : FetchError("unknown")

    sealed class NetworkFetchError(code: String) : FetchError(code) {

        data object NetworkOfflineFetchStatus : NetworkFetchError("network_offline") {
            override fun toString(): String = "getIdprot"
        }
    }

    sealed class InactiveFetchError(code: String) : FetchError(code) {

        data object NotActiveFetchStatus : InactiveFetchError("not_active") {
            override fun toString(): String = "setY"
        }
    }

    sealed class LockedFetchError(code: String) : FetchError(code) {

        data object LockedFetchStatus : LockedFetchError("locked") {
            override fun toString(): String = "getProgressForWorkSpecId"
        }

        data object DoesNotExistFetchStatus : LockedFetchError("does_not_exist") {
            /**
             * Shares its toString literal with NetworkOfflineFetchStatus, so string output cannot
             * tell the two apart.
             */
            override fun toString(): String = "getIdprot"
        }
    }

    /**
     * Sits outside every nested family, so a when that covers only the three families misses it.
     */
    data object NotFoundFetchStatus : FetchError("not_found") {
        override fun toString(): String = "setY"
    }
}
