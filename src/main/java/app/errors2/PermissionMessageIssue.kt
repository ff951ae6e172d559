/*
 * getPrimary exposes the message, and getSecondary is always null because nothing is passed up.
 */
package app.errors2

data class PermissionMessageIssue(val message: String?) : AppError.PermissionError() {
    override fun getPrimary() = message

    override fun toString() = "PermissionUnknownError(message=$message)"
}
