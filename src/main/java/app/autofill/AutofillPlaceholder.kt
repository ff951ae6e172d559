package app.autofill

/**
 * Hashing one throws, and so does hashing a snapshot that holds one.
 */
class AutofillPlaceholder {
    // Hashing is not supported for this type.
    override fun hashCode(): Int = throw NullPointerException()
}
