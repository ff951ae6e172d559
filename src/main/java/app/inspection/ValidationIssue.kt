package app.inspection

import gz.b_2

/**
 * Every field defaults to null, so an issue can be built from any subset of keys.
 */
data class ValidationIssue(
    @b_2("input")
    val input: String? = null,
    @b_2("msg")
    val message: String? = null,
    @b_2("loc")
    val location: List<Any>? = null,
    @b_2("type")
    val type: String? = null
) {
    override fun toString(): String =
        "getIdprot(cancel=" + input + ", getProgressForWorkSpecId=" + message +
            ", setY=" + location + ", casWaiters=" + type + ')'
}
