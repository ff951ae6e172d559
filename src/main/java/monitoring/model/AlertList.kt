package monitoring.model

import gz.b_2

/**
 * Defaults to an empty list, so an instance built without alerts holds no entries.
 */
data class AlertList(
    @b_2("alerts")
    val alerts: ArrayList<Alert> = ArrayList(),
)
