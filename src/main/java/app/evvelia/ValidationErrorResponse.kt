/*
 * Gson model for the "detail" list in 422 validation error responses.
 */
package app.evvelia

import com.google.gson.annotations.SerializedName

data class ValidationErrorResponse(
    @SerializedName("detail")
    val detail: List<ScanError>
)
