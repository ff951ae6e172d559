/*
 * Error part of ApiResult, holding a code string and a message string.
 */
package app.breach7

import com.google.gson.annotations.SerializedName

data class ErrorDetail(
  @SerializedName("code") val code: String,
  @SerializedName("message") val message: String
)
