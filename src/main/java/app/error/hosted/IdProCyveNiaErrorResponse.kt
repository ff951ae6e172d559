/*
 * Gson-mapped error body carrying a string errorCode and a message, both null when absent.
 */
package app.error.hosted

import com.google.gson.annotations.SerializedName

data class IdProCyveNiaErrorResponse
    (
    @SerializedName("errorCode")
    val errorCode: String? = null,
    @SerializedName("message")
    val message: String? = null
)
