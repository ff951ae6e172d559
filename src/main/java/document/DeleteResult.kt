/*
 * Outcome of a document deletion: a success flag, or an optional error code and detail.
 */
package document

import app.errors3.ErrorCode

sealed class DeleteResult {
    data class Success(val result: Boolean = false) : DeleteResult()
    data class Error(val errorCode: ErrorCode? = null, val detail: String? = null) :
        DeleteResult()
}
