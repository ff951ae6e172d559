package data.removal

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("message")
    private var message: String,
    @SerializedName("status")
    private var status: Int,
    @SerializedName("errorCode")
    private var errorCode: String,
    @SerializedName("fields")
    private var fields: List<String>?
) {
    /**
     * A null fields list prints as "null"; values appear under tags other than their property
     * names.
     */
    override fun toString(): String =
        "getProgressForWorkSpecId(setY=$message, casWaiters=$status, cancel=$errorCode, getIdprot=$fields)"
}
