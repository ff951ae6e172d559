/*
 * Holds the parts of a failed call: the failure reason, code, message and parsed error body.
 */
package app.error.hosted

data class IdProCyveNiaError(
    val failureReason: ApiError? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
    val errorResponse: IdProCyveNiaErrorResponse? = null,
)
