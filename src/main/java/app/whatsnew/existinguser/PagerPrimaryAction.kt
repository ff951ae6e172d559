/*
 * Click handler for the pager's primary button. When built for the last page it reports the
 * current page index and title to onNextClick. Otherwise it launches an animated scroll to the
 * next page in coroutineScope.
 */
package app.whatsnew.existinguser

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerPrimaryAction(
    private val isLastPage: Boolean,
    private val onNextClick: (Int, String) -> Unit,
    private val pagerState: PagerState,
    private val pageTitle: String,
    private val coroutineScope: CoroutineScope

) : Function0<Unit> {

    override fun invoke() {
        if (isLastPage) {
            onNextClick(pagerState.currentPage, pageTitle)
        } else {
            coroutineScope.launch {
                // The modulo wraps around: with 3 pages, page 1 goes to 2 and page 2 goes to 0,
                // while a page count of 0 throws on division.
                val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
                pagerState.animateScrollToPage(nextPage)
            }
        }
    }

}
