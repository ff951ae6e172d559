package app.vault3

import app.errors3.ErrorCode

/**
 * Response after adding or updating an identity document (name, phone, email, address) in the
 * vault: the id of the saved document, or the reason it was not saved.
 */
sealed class AddResult {
    data class Success(val result: String = "") : AddResult()
    data class Error(val errorCode: ErrorCode? = null, val detail: String? = null) : AddResult()
}
