/*
 * Gives the title string resource of the pager's current page.
 */
package compose.whatsnew

import androidx.compose.foundation.pager.PagerState

internal object PagerItemTitleGetter : (PagerState) -> Int {
    override fun invoke(pagerState: PagerState): Int {
        return currentPage(pagerState).titleTextId
    }
}
