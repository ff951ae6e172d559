package compose.whatsnew

import androidx.compose.foundation.pager.PagerState

/**
 * Custom lambda function to get the message text
 */
object PagerItemNoteGetter : (PagerState) -> Int {
    override fun invoke(pagerState: PagerState): Int {
        // Resolves the message id of whichever page is current.
        return currentPage(pagerState).messageTextId
    }
}
