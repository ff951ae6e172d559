/*
 * Holds a single boolean flag read from the update_needed JSON key.
 */
package app.breach7

import com.google.gson.annotations.SerializedName

internal data class UpdateNeeded(
  @SerializedName("update_needed") val updateNeeded: Boolean
)
