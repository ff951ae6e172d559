package app.account4

/**
 * API error result variant (closed type hierarchy).
 */
sealed interface ApiError : TransactionResult, ActionResult {

    /**
     * The user was not found.
     */
    data class UserNotFound(
        val transactionId: String,
        val errorMessage: String?
    ) : ApiError

    /**
     * No network connection.
     */
    data class NetworkOffline(
        val transactionId: String,
        val errorMessage: String?
    ) : ApiError

    /**
     * A required parameter is missing.
     */
    data class MissingRequiredParameter(
        val transactionId: String,
        val errorMessage: String?,
        val fields: List<String>?
    ) : ApiError

    /**
     * An invalid value was passed for a parameter.
     */
    data class InvalidParameterValue(
        val transactionId: String,
        val errorMessage: String?,
        val fields: List<String>?
    ) : ApiError

    /**
     * An error response carrying an error code.
     */
    data class ErrorResponse(
        val transactionId: String,
        val errorMessage: String?,
        val errorCode: Int
    ) : ApiError

    /**
     * Unknown error.
     */
    data class Unknown(
        val transactionId: String?,
        val errorMessage: String?
    ) : ApiError
}
