/*
 * Request body that sends a code string together with a PiiType under item_type.
 */
package app.breach7

import app.breach5.PiiType
import com.google.gson.annotations.SerializedName

internal data class ConfirmationCodeRequest(
  @SerializedName("item_type") val itemType: PiiType,
  @SerializedName("code") val code: String
)
