package alertlist

import app.calbetra.SocialMediaMonitoringAlert
import evlavan.ThreatCategory
import evlavan.toThreatCategory

/**
 * The rank of a social media alert's threat category, for compareBy: the order in which
 * CategoryOrderComparator sorts the alerts that arrive later, so the first list and every update
 * stand in the same order. A category outside the list ranks -1 and comes first.
 */
object AlertSortSelector : (SocialMediaMonitoringAlert) -> Comparable<*>? {
    private val order = listOf(
        ThreatCategory.AccountBehavior,
        ThreatCategory.ScamsCategory,
        ThreatCategory.InappropriateBehavior,
        ThreatCategory.MaliciousCategory,
        ThreatCategory.PhysicalCategory,
    )

    override fun invoke(alert: SocialMediaMonitoringAlert): Comparable<*>? =
        order.indexOf(alert.category.toThreatCategory())
}
