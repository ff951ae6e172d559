package compose.whatsnew

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.resources.getString
import app.ui2.UpIconButton

/**
 * Shows the up button, which reports the current page and its title.
 * @param pagerState Represents the pager state.
 * @param onPageSelected The non-null select page listener.
 */
internal class PagerActionLambda(
    private val pagerState: PagerState,
    private val onPageSelected: (Int, String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The title is read during composition, so it follows the page currently shown.
        val pageTitle = getString(currentPage(pagerState).titleTextId)
        // A new click lambda is built only when the listener, the state or the title changes.
        // currentPage is still read at click time.
        val onClick = remember(onPageSelected, pagerState, pageTitle) {
            { onPageSelected(pagerState.currentPage, pageTitle) }
        }
        UpIconButton(onClick = onClick)
    }
}
