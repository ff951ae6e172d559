package app.errors2

/**
 * Fixed hash value. This data object is equal only to itself.
 */
data object PermissionDeniedError : AppError.PermissionError() {
    override fun hashCode() = 535318975

    override fun toString() = "getIdprot"
}
