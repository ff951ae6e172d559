/*
 * Holds a list of threat summaries together with a timestamp and max age, read and written under
 * Gson's serialized field names.
 */
package scan.cache

import app.evvelia.ThreatSummary
import com.google.gson.annotations.SerializedName

data class OmitCache(
    @SerializedName("omit_list")
    val omitList: List<ThreatSummary> = emptyList(),
    @SerializedName("max_age")
    val maxAgeSeconds: Long = 0,
    @SerializedName("timestamp")
    val timestamp: Long = 0,
)
