/*
 * Gson model that names an item by its ref and its PiiType item_type.
 */
package app.breach7

import app.breach5.PiiType
import com.google.gson.annotations.SerializedName

data class UseConfirmationCodeData(
  @SerializedName("ref") val ref: String,
  @SerializedName("item_type") val itemType: PiiType
)
