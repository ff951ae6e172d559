/*
 * Request body that names an item by its item_type and a ref string.
 */
package app.breach7

import app.breach5.PiiType
import com.google.gson.annotations.SerializedName

internal data class RemoveItemRequest(
  @SerializedName("item_type") val itemType: PiiType,
  @SerializedName("ref") val ref: String,
)
