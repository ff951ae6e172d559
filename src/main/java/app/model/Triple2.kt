/*
 * Immutable triple of two required strings and an optional third, compared by value.
 */
package app.model

data class Triple2(
    val first: String,
    val second: String,
    val third: String?
) {
    override fun toString(): String {
        return "getIdprot(getIdprot=$first, getProgressForWorkSpecId=$second, setY=$third)"
    }
}
