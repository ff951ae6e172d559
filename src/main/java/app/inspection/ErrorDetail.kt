package app.inspection

import gz.b_2

/**
 * Can be built with no arguments, leaving detail null.
 */
data class ErrorDetail(
    @b_2("detail") val detail: String? = null
) {
    override fun toString(): String =
        "getProgressForWorkSpecId(setY=" + detail + ')'
}
