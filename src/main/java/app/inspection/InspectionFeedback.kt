/*
 * Gson-mapped pair of a required inspection id and boolean feedback flag; toString prints both
 * under its own fixed labels.
 */
package app.inspection

import com.google.gson.annotations.SerializedName

data class InspectionFeedback(
    @SerializedName("inspection_id") val inspectionId: String,
    @SerializedName("feedback") val feedback: Boolean
) {
    override fun toString(): String =
        "cancel(getProgressForWorkSpecId=" + inspectionId + ", setY=" + feedback + ')'
}
