/*
 * Suspends while the pager animates one page forward; callers keep currentPage below the last
 * page.
 */
package app.ralvevex.permission

import androidx.compose.foundation.pager.PagerState

internal class NextPageEffect(
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
