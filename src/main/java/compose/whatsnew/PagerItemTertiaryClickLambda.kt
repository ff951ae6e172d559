/*
 * Click action that passes the listener the page index at click time and the title given at
 * construction.
 */
package compose.whatsnew

import androidx.compose.foundation.pager.PagerState

internal class PagerItemTertiaryClickLambda(
    private val onPageSelected: (Int, String) -> Unit,
    private val pagerState: PagerState,
    private val pageTitle: String
) : () -> Unit{
    override fun invoke() {
        onPageSelected(pagerState.currentPage, pageTitle)
    }
}
