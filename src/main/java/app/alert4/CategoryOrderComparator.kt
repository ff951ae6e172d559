/*
 * Orders social media alerts by threat category in a fixed rank: account behavior, scams,
 * inappropriate behavior, malicious, then physical.
 */
package app.alert4

import app.calbetra.SocialMediaMonitoringAlert
import evlavan.ThreatCategory
import evlavan.toThreatCategory

object CategoryOrderComparator : (SocialMediaMonitoringAlert, SocialMediaMonitoringAlert) -> Int {
    override fun invoke(
        one: SocialMediaMonitoringAlert,
        other: SocialMediaMonitoringAlert
    ): Int {
        val oneThreatCategory = one.category.toThreatCategory()
        val otherThreatCategory = other.category.toThreatCategory()
        // indexOf returns -1 for a category that is not in this list, so such alerts sort before
        // AccountBehavior; comparing -1 with 0 gives a negative result.
        val categoryList = listOf(
            ThreatCategory.AccountBehavior,
            ThreatCategory.ScamsCategory,
            ThreatCategory.InappropriateBehavior,
            ThreatCategory.MaliciousCategory,
            ThreatCategory.PhysicalCategory,
        )
        return (categoryList.indexOf(oneThreatCategory))
            .compareTo(categoryList.indexOf(otherThreatCategory))
    }
}
