/*
 * Maps a pager state to the message string resource id of its current page in
 * ExistingUserPages.pages.
 */
package app.whatsnew.existinguser

import androidx.compose.foundation.pager.PagerState

object PagerItemDescriptionProvider : ((PagerState) -> Int) {
    override fun invoke(pagerState: PagerState): Int {
        return ExistingUserPages.pages.get(pagerState.currentPage).messageTextId
    }

}
