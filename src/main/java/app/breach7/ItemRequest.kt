/*
 * Request body carrying an item value and its PiiType as item_type.
 */
package app.breach7

import app.breach5.PiiType
import com.google.gson.annotations.SerializedName

internal data class ItemRequest(
  @SerializedName("item_type") val itemType: PiiType,
  @SerializedName("item") val item: String,
)
