/*
 * Maps the pager's current page index to the title text resource id of the IntroScreen entry at
 * that index.
 */
package intro

import androidx.compose.foundation.pager.PagerState

object PagerTitleTextIdProvider : (PagerState) -> Int {
    override fun invoke(pagerState: PagerState): Int = IntroScreen.entries[pagerState.currentPage].titleTextId
}
