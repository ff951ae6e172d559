/*
 * Immutable alert record; data class equality compares all seven fields, not only alertID.
 */
package app.safety

import java.time.Instant

data class SocialMediaMonitoringAlert(
    val alertID: String,
    val network: String,
    val date: Instant,
    val severity: Int,
    val offendingURL: String,
    val alertType: AlertType,
    val category: AlertCategory
)
