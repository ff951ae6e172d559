package app.dashboard3

import android.os.Bundle
import app.marketing.DefaultCardTags
import app.marketing.ImageCacheCleanerCoroutine
import app.marketing.MarketingHeroCardFragment
import app.marketing.MarketingUpShellHeroCardState
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the marketing hero cards in the dashboard card pager.
 */
internal class MarketingCardsUpdate(private val activity: DashboardActivity) {

    suspend fun update(cardsData: MarketingUpShellHeroCardState?) {
        // Size and page are captured before anything is removed, so a change in card count can be
        // detected and the user's page restored afterwards.
        val countBefore = activity.adapter.fragments.size
        val currentItem = activity.dashboardViewPager.currentItem

        val marketing = activity.marketingFragmentRemover

        // High means it comes before the insight card,
        val listHigh = cardsData?.highPriorityCards
        // low means it comes after the insight card,
        val listLow = cardsData?.lowPriorityCards
        val adapter = activity.adapter

        try {
            // Old marketing cards are removed before any are added, so repeated updates replace
            // the cards instead of stacking them.
            marketing.removeMarketingFragments(adapter)
            listHigh?.forEach { card ->
                adapter.addCardBeforeInsight(
                    MarketingHeroCardFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("ARG_CARD_DATA_IN_APP", card)
                        }
                    }
                )
            }

            // Each low card is inserted directly after the insight card, so reversing keeps the
            // list order: [A, B] inserts B, then A, giving insight, A, B.
            listLow?.reversed()?.forEach { card ->
                adapter.addCardAfterInsight(
                    MarketingHeroCardFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("ARG_CARD_DATA_IN_APP", card)
                        }
                    }
                )
            }
        } catch (e: Exception) {
            marketing.logger.error(
                "MarketingCardsManager Error adding marketing hero cards - no fragments will be added",
                e
            )
        }

        // the fragments got removed or readded
        if (adapter.fragments.size != countBefore) {
            // The page is only reset when the card count changed.
            activity.scrollToItem(currentItem)
        }
        //clean up cache of tags
        listToCleanUpOldTags(cardsData).takeIf { it.isNotEmpty() }?.let {
            // Deleting cached images is file work, so it runs on the IO dispatcher after the pager
            // is updated.
            withContext(Dispatchers.IO) {
                ImageCacheCleanerCoroutine(activity, it).run()
            }
        }
    }

    /**
     * Stores the image tags of all current cards and returns the previously stored tags that are no longer used.
     */
    private fun listToCleanUpOldTags(cardsData: MarketingUpShellHeroCardState?): Set<String> {
        val highPriorityCards = cardsData?.highPriorityCards ?: emptyList()
        val allCards = (cardsData?.lowPriorityCards ?: emptyList()) + highPriorityCards

        // Null and blank URLs are dropped and duplicates collapse in the set.
        val tagsNew = allCards.mapNotNull { it.imageUrl }.filterNot { it.isBlank() }.toSet()
        val setOld = DefaultCardTags.defaultTags
        // Old {a, b} and new {b, c} give {a} to clean up.
        val setRemoved = setOld.subtract(tagsNew)
        // The stored tags are replaced even when cardsData is null, so a null state returns every
        // previously stored tag for cleanup.
        DefaultCardTags.defaultTags = tagsNew
        return setRemoved
    }
}
