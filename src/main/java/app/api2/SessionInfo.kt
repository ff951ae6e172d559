package app.api2

import com.google.gson.annotations.SerializedName

/**
 * Session information: id, url and time to live.
 */
data class SessionInfo(
  @SerializedName("session_id") val sessionId: String,
  @SerializedName("url") val url: String,
  @SerializedName("ttl") val ttl: Int
)
