/*
 * Defines the closed set of API failures for this package. Each case carries a transaction id and
 * an optional message, and some also carry an error code or a list of field names. It extends both
 * SocialMediaMonitoringError and AlertError, so any case can be returned where either type is
 * expected.
 */
package app.calbetra

public sealed interface ApiError : SocialMediaMonitoringError, AlertError {
    public data class UserNotFound(
        val transactionId: String,
        val errorMessage: String?
    ) : ApiError

    public data class ErrorResponse(
        val transactionId: String,
        val errorMessage: String?,
        val errorCode: Int
    ) : ApiError

    public data class MissingRequiredParameter(
        val transactionId: String,
        val errorMessage: String?,
        val fields: List<String>?
    ) : ApiError

    public data class NetworkOffline(
        val transactionId: String,
        val errorMessage: String?
    ) : ApiError

    public data class InvalidParameterValue(
        val transactionId: String,
        val errorMessage: String?,
        val fields: List<String>?
    ) : ApiError

    /**
     * This is the only case whose transactionId may be null.
     */
    public data class Unknown(
        val transactionId: String?,
        val errorMessage: String?
    ) : ApiError
}
