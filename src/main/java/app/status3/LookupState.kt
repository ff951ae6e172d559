/*
 * Defines lookup failures as a sealed ManagerFailure hierarchy with fixed type strings.
 * Does-not-exist and locked share LockableLookupState. not_found sits directly under LookupState,
 * so a when over the lockable base does not cover it.
 */
package app.status3

sealed class LookupState(type: String) : ManagerFailure(type) {

    data object NotActiveLookupState : InactiveLookupState("not_active") {
        override fun toString(): String = "getProgressForWorkSpecId"
    }

    sealed class InactiveLookupState(type: String) : LookupState(type)

    data object LookupDoesNotExistState : LockableLookupState("does_not_exist") {
        override fun toString(): String = "getIdprot"
    }

    data object LookupLockedState : LockableLookupState("locked") {
        override fun toString(): String = "casWaiters"
    }

    sealed class LockableLookupState(type: String) : LookupState(type)

    data object NotFoundState : LookupState("not_found") {
        override fun toString(): String = "casWaiters"
    }

    /**
     * Keeps the original throwable so that getCause can return it.
     */
    data class UnknownLookupState(private val cause: Throwable) : LookupState("unknown") {
        override fun getCause(): Throwable {
            return cause
        }

        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
