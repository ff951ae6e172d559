/*
 * Wraps the JSON alerts array, defaulting to an empty list.
 */
package monitoring.model

import com.google.gson.annotations.SerializedName

data class AlertList(
    @SerializedName("alerts")
    val alerts: ArrayList<Alert> = ArrayList(),
)
