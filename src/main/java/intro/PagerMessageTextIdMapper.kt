package intro

import androidx.compose.foundation.pager.PagerState

/**
 * Gives the message text resource of the IntroScreen entry at the pager's current page.
 */
object PagerMessageTextIdMapper : (PagerState) -> Int {
    override fun invoke(p1: PagerState): Int = IntroScreen.entries[p1.currentPage].messageTextId
}
