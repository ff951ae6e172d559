package app.safety

/**
 * Category of a social media monitoring alert, each carrying the rule it was raised under.
 */
sealed class AlertCategory {
    /**
     * Sealed, so a when over a category is exhaustive; two categories are equal only when their
     * wrapped rules are equal.
     */
    data class InappropriateUse(val inappropriateUseRule: AlertType2) : AlertCategory()
    data class MaliciousLinksAndFiles(val maliciousLinksAndFilesRule: ScanOutcome) : AlertCategory()
    data class PhysicalAndTravelSecurity(val physicalAndTravelSecurityRule: PhysicalAndTravelRule) : AlertCategory()
    data class AccountBehavior(val accountBehaviorRule: AccountBehaviorRule) : AlertCategory()
    data class FraudScamsAndPiracy(val fraudScamsAndPiracyRule: MonitoringStatus) : AlertCategory()

}
