/*
 * Holds one rule value per alert family in a sealed hierarchy, so a when over an AlertCategory
 * must handle all five cases.
 */
package app.calbetra

sealed class AlertCategory {
    data class AccountBehavior(val accountBehaviorRule: PostRisk) : AlertCategory()
    data class FraudScamsAndPiracy(val fraudScamsAndPiracyRule: ScamType) : AlertCategory()
    data class InappropriateUse(val inappropriateUseRule: ContentCategory) : AlertCategory()
    data class MaliciousLinksAndFiles(val maliciousLinksAndFilesRule: LinkRiskType) :
        AlertCategory()

    data class PhysicalAndTravelSecurity(val physicalAndTravelSecurityRule: ImageRiskType) :
        AlertCategory()
}
