/*
 * Sorts monitoring alerts by the threat category that their category value maps to, using a fixed
 * priority list: account-behavior alerts come first and physical ones come last.
 */
package app.alert4

import app.calbetra.SocialMediaMonitoringAlert
import evlavan.ThreatCategory
import evlavan.toThreatCategory

object AlertSortComparator : Comparator<SocialMediaMonitoringAlert> {

    override fun compare(o1: SocialMediaMonitoringAlert, o2: SocialMediaMonitoringAlert): Int {
        val category1 = o1.category.toThreatCategory()
        val category2 = o2.category.toThreatCategory()

        val order = listOf(
            ThreatCategory.AccountBehavior,
            ThreatCategory.ScamsCategory,
            ThreatCategory.InappropriateBehavior,
            ThreatCategory.MaliciousCategory,
            ThreatCategory.PhysicalCategory,

            )
        // A category missing from the list gets index -1, so it sorts before every listed
        // category. Two alerts in the same category compare as 0.
        return order.indexOf(category1).compareTo(order.indexOf(category2))
    }
}
