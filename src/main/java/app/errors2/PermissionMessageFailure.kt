/*
 * It wraps a nullable message as the primary string; instances with equal messages are equal.
 */
package app.errors2

data class PermissionMessageFailure(val message: String?) : AppError.PermissionError() {
    override fun getPrimary() = message

    override fun toString() = "PermissionUnknownError(message=$message)"
}
