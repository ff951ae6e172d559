package app.marketing

import account2.AccountSettingsProvider
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

class MarketingCardFilter(
    accountSettingsSource: AccountSettingsProvider
) {
    private val accountSettingsProvider: AccountSettingsProvider = accountSettingsSource

    private val logger: Logger = LoggerFactory.getLogger(MarketingCardFilter::class.java)

    /**
     * Filters a list of marketing cards based on business rules.
     * 1. Hides basic-only cards from paid users.
     * 2. Hides 'upgrade_to_advanced' cards if the user is already paid.
     */
    fun filterCards(cards: List<MarketingHeroCard>?): List<MarketingHeroCard> {
        // Null or empty input gives an empty list.
        if (cards.isNullOrEmpty()) return emptyList()

        // If the plan cannot be read, the user is treated as basic. Basic-only and upgrade cards
        // then stay visible.
        val isUserOnBasicPlan = try {
            !accountSettingsProvider.settings.isPaid
        } catch (e: Exception) {
            logger.error("MarketingCardFilter Error checking user plan, defaulting to basic", e)
            true // Default to basic plan if the plan can't be read
        }

        // A card is kept only when both rules pass. For example, a paid user loses any card whose
        // click target is "upgrade_to_advanced", whatever its basicUserOnly flag.
        return cards.filter { card ->
            val isBasicOnlyRuleSatisfied = !card.basicUserOnly || isUserOnBasicPlan
            val isUpgradeRuleViolated = !isUserOnBasicPlan &&
                    MarketingUpShellUtils.extractTarget(card.clickUrl ?: "").contains("upgrade_to_advanced")

            isBasicOnlyRuleSatisfied && !isUpgradeRuleViolated
        }
    }
}
