/*
 * Holds the counts, alert lists and flags shown on the identity and password leading card. The
 * four body values are derived from the constructor properties each time an instance is built.
 */
package app.identity.leadingcard

import app.animation.StringHelpers
import app.idpassword.threats.IdPasswordThreatsItem
import app.util.iter.e0_2

data class IdPasswordLeadingCardState(
    val isPremium: Boolean = false,
    val isVaultUnlocked: Boolean = false,
    val darkRecordsScanned: Int = 0,
    val companyMonitoredNumber: Int = 0,
    val dataBreachAlertReports: List<IdPasswordThreatsItem> = emptyList(),
    val identityAssetsNumber: Int = 0,
    val passwordAssetsNumber: Int = 0,
    val weakPasswordsAssetsNumber: Int = 0,
    val socialMediaSitesMonitoredCount: Int = 0,
    val lastScanTime: String = "",
    val breachAlertReports: List<IdPasswordThreatsItem> = emptyList(),
    val socialMediaMonitoringAlerts: List<IdPasswordThreatsItem> = emptyList()
) {
    /**
     * Body properties are recomputed by every copy call, so replacing one alert list refreshes
     * this list and hasAlerts. They take no part in equals, hashCode or toString.
     */
    val allAlertReports: MutableList<IdPasswordThreatsItem> = e0_2.a0(socialMediaMonitoringAlerts, e0_2.a0(dataBreachAlertReports, breachAlertReports))
    val hasAlerts: Boolean = !allAlertReports.isEmpty()
    /**
     * True only when StringHelpers.sumFour over the four asset and site counts is above zero.
     */
    val hasAssets: Boolean = StringHelpers.sumFour(identityAssetsNumber, passwordAssetsNumber, weakPasswordsAssetsNumber, socialMediaSitesMonitoredCount) > 0
    val hasWeakPasswords: Boolean = weakPasswordsAssetsNumber > 0
}
