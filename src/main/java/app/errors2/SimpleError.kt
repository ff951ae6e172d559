/*
 * A top-level DetailedError subtype, separate from the nested SimpleError, whose two strings reach
 * the base getters.
 */
package app.errors2

data class SimpleError(
    private val primary: String,
    private val secondary: String?
) : AppError.DetailedError(primary, secondary) {
    override fun toString() = "getIdprot(getProgressForWorkSpecId=$primary, getIdprot=$secondary)"
}
