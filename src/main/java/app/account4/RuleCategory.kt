/*
 * Groups monitoring rules into five categories, and each variant wraps a rule or category value of
 * its own type, so a when over RuleCategory selects the domain.
 */
package app.account4

sealed class RuleCategory {
    data class MaliciousLinksAndFiles(val maliciousLinksAndFilesRule: MaliciousLinksAndFilesRule) : RuleCategory()
    data class PhysicalAndTravelSecurity(val physicalAndTravelSecurityRule: ViolenceCategory) : RuleCategory()
    data class FraudScamsAndPiracy(val fraudScamsAndPiracyRule: ScamCategory) : RuleCategory()
    data class InappropriateUse(val inappropriateUseRule: ContentCategory) : RuleCategory()
    data class AccountBehavior(val accountBehaviorRule: AccountBehaviorRule) : RuleCategory()
}
