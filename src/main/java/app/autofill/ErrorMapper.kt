/*
 * Maps SDK error tags to lookup states: login and user errors become lockable states, storage and
 * missing-document errors become NotFoundState, and any other tag keeps the throwable.
 */
package app.autofill

import app.status3.LookupState
import error.handling.ErrorHandler

internal object ErrorMapper : ErrorHandler<LookupState> {
    override suspend fun handleError(tag: String?, e: Throwable) = when (tag) {
        "not_logged_in" -> LookupState.LockableLookupState.LookupLockedState
        "user_not_found" -> LookupState.LockableLookupState.LookupDoesNotExistState
        "storage_operation_failed", "document_not_found" -> LookupState.NotFoundState
        else -> LookupState.UnknownLookupState(e)
    }
}
