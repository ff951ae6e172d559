/*
 * Launches an animated scroll to the next pager page in the given scope.
 */
package compose.whatsnew

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToNextPageAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            // Wraps past the last page, so page 2 of 3 goes to (2+1)%3 = 0.
            val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
            pagerState.animateScrollToPage(nextPage)
        }
    }
}
