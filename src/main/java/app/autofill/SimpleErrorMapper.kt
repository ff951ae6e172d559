/*
 * Maps a missing user to Absent and a missing login to Locked; any other tag becomes Errored with
 * the throwable.
 */
package app.autofill

import app.status3.Completion
import error.handling.ErrorHandler

internal object SimpleErrorMapper : ErrorHandler<Completion> {
    override suspend fun handleError(tag: String?, e: Throwable) = when {
        tag == "user_not_found" -> Completion.Restricted.Absent
        tag == "not_logged_in" -> Completion.Restricted.Locked
        else -> Completion.Errored(e)
    }
}
