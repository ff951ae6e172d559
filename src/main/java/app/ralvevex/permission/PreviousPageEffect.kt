/*
 * Suspends while the pager animates back one page; callers keep currentPage above 0.
 */
package app.ralvevex.permission

import androidx.compose.foundation.pager.PagerState

internal class PreviousPageEffect(
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    }
}
