/*
 * Request body with an item_type and a ref, the same shape as RemoveItemRequest.
 */
package app.breach7

import app.breach5.PiiType
import com.google.gson.annotations.SerializedName

internal data class SendCodeForItemRequest(
  @SerializedName("item_type") val itemType: PiiType,
  @SerializedName("ref") val ref: String,
)
