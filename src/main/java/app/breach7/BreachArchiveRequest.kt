/*
 * Request body that sets the archive flag; the property breachIds is serialized under the key
 * source_uuids.
 */
package app.breach7

import com.google.gson.annotations.SerializedName

internal data class BreachArchiveRequest(
  @SerializedName("archive") val archive: Boolean,
  @SerializedName("source_uuids") val breachIds: List<String>
)
