/*
 * Gson-mapped verdict string for the inspection with the given id, both non-null; toString prints
 * them in declaration order.
 */
package app.inspection

import com.google.gson.annotations.SerializedName

data class InspectionVerdict(
    @SerializedName("verdict")
    val verdict: String,
    @SerializedName("inspection_id")
    val inspectionId: String
) {
    override fun toString(): String =
        "casWaiters(setY=" + verdict + ", getIdprot=" + inspectionId + ')'
}
