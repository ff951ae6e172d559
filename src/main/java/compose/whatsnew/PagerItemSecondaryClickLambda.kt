/*
 * Click action that reports the pager's page index, read at click time, together with a title
 * fixed at construction.
 */
package compose.whatsnew

import androidx.compose.foundation.pager.PagerState

internal class PagerItemSecondaryClickLambda(
    private val onPageSelected: (Int, String) -> Unit,
    private val pagerState: PagerState,
    private val pageTitle: String,
) : () -> Unit {
    override fun invoke() {
        onPageSelected(pagerState.currentPage, pageTitle)
    }
}
