package app.inspection

import gz.b_2

/**
 * Uses the same "detail" key as ErrorDetail, but reads it as a list.
 */
data class IssueList(
    @b_2("detail") val issues: List<ValidationIssue>? = null
) {
    override fun toString(): String =
        "setY(cancel=" + issues + ')'
}
