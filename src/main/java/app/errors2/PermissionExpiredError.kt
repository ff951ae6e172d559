/*
 * A singleton permission error with a fixed hash; it equals only itself.
 */
package app.errors2

object PermissionExpiredError : AppError.PermissionError() {
    override fun hashCode() = -1807422130

    override fun toString() = "casWaiters"
}
