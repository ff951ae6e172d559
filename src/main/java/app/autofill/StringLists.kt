/*
 * Immutable holder of three string lists, each empty by default, with equality generated over all
 * three.
 */
package app.autofill

data class StringLists(
    val firstItems: List<String> = emptyList(),
    val secondItems: List<String> = emptyList(),
    val thirdItems: List<String> = emptyList(),
) {
    override fun toString(): String =
        "casWaiters(setY=$firstItems, getIdprot=$secondItems, cancel=$thirdItems)"

    companion object
}
