/*
 * Click handler that launches a coroutine in the given scope to animate the pager one page
 * forward, wrapping from the last page to the first.
 */
package app.whatsnew.existinguser

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToNextPageAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState
) : Function0<Unit> {

    override fun invoke() {
        coroutineScope.launch {
            // Page and count are read inside the coroutine, not when invoke is called.
            val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
            pagerState.animateScrollToPage(nextPage)
        }
    }

}
