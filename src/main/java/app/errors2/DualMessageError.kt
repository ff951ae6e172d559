/*
 * It keeps two optional strings in its own fields, returns them through the overridden getters and
 * compares by both values.
 */
package app.errors2

data class DualMessageError(
    private val primary: String? = null,
    private val secondary: String? = null
) : AppError() {
    override fun getPrimary() = primary
    override fun getSecondary() = secondary

    override fun toString() = "casWaiters(getIdprot=$primary, getProgressForWorkSpecId=$secondary)"
}
