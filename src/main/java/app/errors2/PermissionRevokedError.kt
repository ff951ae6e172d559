/*
 * A singleton permission error with a fixed hash, equal only to itself.
 */
package app.errors2

object PermissionRevokedError : AppError.PermissionError() {
    override fun hashCode() = -723768187

    override fun toString() = "getProgressForWorkSpecId"
}
