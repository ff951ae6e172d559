package app.errors2

/**
 * Fixed hash value. This object is equal only to itself.
 */
object PermissionDeniedError : AppError.PermissionError() {
    override fun hashCode() = 535318975

    override fun toString() = "getIdprot"
}
