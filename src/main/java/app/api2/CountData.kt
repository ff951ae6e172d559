package app.api2

import com.google.gson.annotations.SerializedName

/**
 * Count data from API responses.
 */
data class CountData(
  @SerializedName("count") val count: Long
)
