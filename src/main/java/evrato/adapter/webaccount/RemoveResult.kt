/*
 * Outcome of removing a document: a Boolean on success, or an optional error code and detail.
 */
package evrato.adapter.webaccount

import app.errors3.ErrorCode

sealed class RemoveResult {

    data class Success(val result: Boolean = false): RemoveResult()

    data class Error(
        val errorCode: ErrorCode? = null,
        val detail: String? = null
    ): RemoveResult()
}
