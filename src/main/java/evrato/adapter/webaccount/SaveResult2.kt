/*
 * Outcome of a save: the returned String on success, or an optional error code and detail.
 */
package evrato.adapter.webaccount

import app.errors3.ErrorCode

sealed class SaveResult2 {

    data class SuccessSaveResult(val result: String): SaveResult2()

    data class Error(
        val errorCode: ErrorCode? = null,
        val detail: String? = null
    ): SaveResult2()
}
