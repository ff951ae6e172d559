package app.vault.api

import app.errors3.ErrorCode

/**
 * Response after the [AlteFen] add document call.
 */
sealed class DocumentResult {
    /**
     * Document add was successful.
     *
     * @property documentId The id of the added document.
     */
    data class Success(val documentId: String = "") : DocumentResult()

    /**
     * Document add was not successful.
     *
     * @property errorCode The reason for failure.
     */
    data class Error(val errorCode: ErrorCode? = null, val detail: String? = null) : DocumentResult()
}
