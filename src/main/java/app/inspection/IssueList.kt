/*
 * Gson-mapped list of validation issues read from the "detail" key, null when absent.
 */
package app.inspection

import com.google.gson.annotations.SerializedName

data class IssueList(
    @SerializedName("detail") val issues: List<ValidationIssue>? = null
) {
    override fun toString(): String =
        "setY(cancel=" + issues + ')'
}
