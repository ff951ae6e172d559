/*
 * Gson model pairing a numeric timestamp with the list of Breach entries under scanres.
 */
package app.breach7

import app.breach5.Breach
import com.google.gson.annotations.SerializedName

internal data class ScanResult2(
  @SerializedName("timestamp") val timestamp: Long,
  @SerializedName("scanres") val scanres: List<Breach>
)
