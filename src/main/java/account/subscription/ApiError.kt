/*
 * Models failures from a backend API as a closed set of error variants, so callers can branch on
 * the exact kind with an exhaustive when. Most variants are data classes with the same three
 * optional fields (status code, message, transaction id), and each forwards these to the sealed
 * base. Unknown adds a code, and Configuration and NoNetwork carry fewer fields. Adding a variant
 * makes every exhaustive when over ApiError fail to compile until it handles the new case.
 */
package account.subscription

/**
 * Only message is a property of the base, so code holding a plain ApiError can read the message
 * but must match the concrete subtype to reach statusCode or transactionId.
 */
sealed class ApiError(statusCode: Int?, open val message: String?, transactionId: String?) {

    /**
     * The generated equals and hashCode cover all three constructor fields, so two errors that
     * differ only by transactionId are not equal.
     */
    data class LoginRequired(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    /**
     * Carries no status code or transaction id, and its message defaults to the same text the base
     * receives.
     */
    data class Configuration(override val message: String = "No backend configured") : ApiError(null, "No backend configured", null)

    @Suppress("unused")
    data class Generic(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    @Suppress("unused")
    data class Unknown(override val message: String?, val code: String?, val transactionId: String?, val statusCode: Int?) : ApiError(statusCode, message, transactionId) {
        // Hash and text list statusCode first, then message, code and transactionId.
        override fun hashCode(): Int {
            // Starts from the status code, with null counted as 0; for statusCode 1 and all other
            // fields null the result is 1, then 31, then 961, then 29791.
            var result = statusCode?.hashCode() ?: 0
            result = result * 31 + (message?.hashCode() ?: 0)
            result = result * 31 + (code?.hashCode() ?: 0)
            result = result * 31 + (transactionId?.hashCode() ?: 0)
            return result
        }

        /**
         * The generated equals still compares all four constructor properties, which are the same
         * fields hashed above, so equal instances keep equal hashes.
         */
        override fun toString(): String =
            "Unknown(statusCode=$statusCode, message=$message, code=$code, transactionId=$transactionId)"
    }

    data class InternalServer(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    @Suppress("unused")
    data class Value(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    @Suppress("unused")
    data class Runtime(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    @Suppress("unused")
    data class Token(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    @Suppress("unused")
    data class HttpResponse(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    @Suppress("unused")
    data class NoNetwork(override val message: String?, val transactionId: String?) : ApiError(null, message, transactionId) {
        // No network errors never carry a status code.
        override fun toString(): String =
            "NoNetwork(statusCode=null, message=$message, transactionId=$transactionId)"
    }

    /**
     * Device errors keep the common three-field shape, so callers read statusCode and
     * transactionId the same way as for most other variants.
     */
    data class DeviceNotFound(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class DuplicateDeviceName(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class InvalidDeviceName(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class InvalidPhoneNumber(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class PermissionDeny(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class PermissionAllow(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class SmsLimitReached(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class UnknownAppAccessId(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class ProfileUuidNotFound(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class NoLicenseRemaining(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class UserUuidNotFound(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class GroupPermission(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    /**
     * Each family member failure is its own variant rather than one class with a reason field, so
     * a when can react to each case separately.
     */
    data class FamilyErrorMemberBelongOtherGroup(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class FamilyErrorMemberAlreadyAdded(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class FamilyErrorMemberInvalidDetailsEmail(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class FamilyErrorMemberInvalidDetailsPhoneNumber(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    data class FamilyErrorMemberInvalidDetailsName(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)

    /**
     * Has the same shape as its siblings; equality depends on all three fields.
     */
    @Suppress("unused")
    data class UserNotFoundOrHasBeenChanged(val statusCode: Int?, override val message: String?, val transactionId: String?) : ApiError(statusCode, message, transactionId)
}
