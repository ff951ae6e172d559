/*
 * Holds high- and low-priority hero card lists, both defaulting to null.
 */
package app.marketing

data class MarketingUpShellHeroCardState(
        val highPriorityCards: List<MarketingHeroCard>? = null,
        val lowPriorityCards: List<MarketingHeroCard>? = null,
)
