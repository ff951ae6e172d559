package app.api2

import com.google.gson.annotations.SerializedName

/**
 * Error response model for API errors.
 */
data class ErrorResponse(
  @SerializedName("message") val message: String,
  @SerializedName("status") val status: Int,
  @SerializedName("errorCode") val errorCode: String,
  @SerializedName("fields") val fields: List<String>?
)
