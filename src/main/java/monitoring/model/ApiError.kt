/*
 * Error body read by Gson, with a message, status, error code and an optional fields list.
 */
package monitoring.model

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("message")
    val message: String,

    @SerializedName("status")
    val status: Int,

    @SerializedName("errorCode")
    val errorCode: String,

    @SerializedName("fields")
    val fields: List<String>?,
)
