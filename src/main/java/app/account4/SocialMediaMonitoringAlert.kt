/*
 * Immutable value describing one monitoring alert from a social platform.
 */
package app.account4

import java.net.URL
import java.time.Instant

/**
 * offendingURL may be null.
 */
data class SocialMediaMonitoringAlert(
    val alertID: SocialMediaMonitoringAlertId,
    val type: AlertType,
    val source: SocialPlatform,
    val date: Instant,
    val severity: Severity,
    val offendingURL: URL?,
    val category: RuleCategory
)
