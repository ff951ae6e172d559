/*
 * Holds error codes whose enum names ErrorMapper mostly compares with uppercased server codes,
 * each paired with the fixed message placed into the resulting error.
 */
package api.errors

internal enum class ErrorCode(private val description: String) {
    SERVER_ERROR("Internal server error"),
    MISSING_AUTH_TOKEN("User not authorized"),
    NO_RECORD("Record not found"),
    USER_NOT_FOUND("User not found"),
    DUPLICATE_RECORD("User already exists"),
    ALERT_NOT_FOUND("Alert not found"),
    ACCOUNT_NOT_FOUND("Account not found"),
    FORBIDDEN("User license expired"),
    ACCOUNT_ALREADY_ADDED("Account has already been added to the network");

    fun getDescription() = description
}
