/*
 * A permission error whose nullable message is returned by getPrimary, while getSecondary stays
 * null.
 */
package app.errors2

data class PermissionMessageError(val message: String?) : AppError.PermissionError() {
    override fun getPrimary() = message

    override fun toString() = "PermissionUnknownError(message=$message)"
}
