/*
 * Gson-mapped error body holding an optional detail string, printed under a fixed label.
 */
package app.inspection

import com.google.gson.annotations.SerializedName

data class ErrorDetail(
    @SerializedName("detail") val detail: String? = null
) {
    override fun toString(): String =
        "getProgressForWorkSpecId(setY=" + detail + ')'
}
