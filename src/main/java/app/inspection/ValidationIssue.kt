/*
 * One Gson-mapped validation issue with optional input, message, location and type. Location holds
 * untyped elements, so Gson picks each element's runtime type; toString prints all four fields
 * under fixed labels.
 */
package app.inspection

import com.google.gson.annotations.SerializedName

data class ValidationIssue(
    @SerializedName("input")
    val input: String? = null,
    @SerializedName("msg")
    val message: String? = null,
    @SerializedName("loc")
    val location: List<Any>? = null,
    @SerializedName("type")
    val type: String? = null
) {
    override fun toString(): String =
        "getIdprot(cancel=" + input + ", getProgressForWorkSpecId=" + message +
            ", setY=" + location + ", casWaiters=" + type + ')'
}
