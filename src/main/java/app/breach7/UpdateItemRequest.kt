/*
 * Request body holding only the ref string of an item.
 */
package app.breach7

import com.google.gson.annotations.SerializedName

internal data class UpdateItemRequest(
  @SerializedName("ref") val ref: String,
)
