/*
 * Outcome of a vault add-or-update: an error with detail, or a result text.
 */
package payment.documents

import app.errors3.ErrorCode

sealed class AddResult {
    data class Error(val errorCode: ErrorCode? = null, val detail: String? = null): AddResult()
    data class Success(val result: String = "") : AddResult()
}
