/*
 * Gson model for a list of archived entries, each pairing a uuid string with an archived_data
 * string.
 */
package app.breach7

import com.google.gson.annotations.SerializedName

data class ArchivedBreaches(
  @SerializedName("archived_uuids") val archivedUuids: List<ArchivedUUID>
) {
  data class ArchivedUUID(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("archived_data") val archivedData: String
  )
}
