/*
 * Defines the server failure case, whose default error result records a server_error code along
 * with the HTTP status and message.
 */
package api.errors

import app.sync.model.CompletionResult
import app.sync.model.RequestOptions

sealed class ServerFailure(endpoint: String, message: String?) : ServiceError(endpoint, message) {
    /**
     * message defaults to null, and statusCode is turned into a string for the result; for
     * example, 503 becomes "503".
     */
    data class ServerError(override val code: String, override val message: String? = null, val statusCode: Int,
                             override val error: CompletionResult = RequestOptions(code = "server_error", statusCode = statusCode.toString(), message = message))
        : ServerFailure(code, message)
}
