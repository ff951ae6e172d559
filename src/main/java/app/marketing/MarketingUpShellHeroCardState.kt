package app.marketing

/**
 * Null lists mean nothing has been fetched yet. Empty lists mean a fetch produced no cards.
 */
data class MarketingUpShellHeroCardState(
        val highPriorityMarketingCards: List<MarketingHeroCard>? = null,
        val lowPriorityMarketingCards: List<MarketingHeroCard>? = null,
)
