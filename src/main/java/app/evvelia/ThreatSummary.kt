package app.evvelia

import com.google.gson.annotations.SerializedName

/**
 * One entry of the backend's omit list: a host and the verdict that stands for all of it.
 */
data class ThreatSummary(
    @SerializedName("host") val host: String,
    @SerializedName("verdict") val verdict: String,
)
