package intro

import androidx.compose.foundation.pager.PagerState

/**
 * Gives the note text resource of the IntroScreen entry at the pager's current page.
 */
object PagerNoteTextIdMapper : (PagerState) -> Int {
    override fun invoke(p1: PagerState): Int = IntroScreen.entries[p1.currentPage].noteTextId
}
