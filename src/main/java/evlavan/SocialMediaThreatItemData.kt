/*
 * Holds one threat category together with its alerts grouped by platform.
 */
package evlavan

import app.calbetra.SocialMediaMonitoringAlert
import app.calbetra.SocialPlatform

internal data class SocialMediaThreatItemData(
    val category: ThreatCategory,
    val alertsByPlatform: Map<SocialPlatform, List<SocialMediaMonitoringAlert>>,
)
