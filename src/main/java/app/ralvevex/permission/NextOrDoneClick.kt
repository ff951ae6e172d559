/*
 * Click handler for a pager's forward button. On any page before the last, it starts an animated
 * move to the following page and logs a next event. On the last page, it calls onFinished(false)
 * and logs a got-it event that names the overview screen.
 */
package app.ralvevex.permission

import androidx.compose.foundation.pager.PagerState
import app.account.AppScreen
import app.account.UiText
import app.functions2.FiveArgFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NextOrDoneClick(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val trackEvent: FiveArgFunction<String, String, String, String, String?, Unit>,
    private val onFinished: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // With pageCount 3, pages 0 and 1 take this branch and page 2 takes the one below. An
        // empty pager (pageCount 0) matches neither check and does nothing.
        if (pagerState.currentPage < pagerState.pageCount - 1) {
            scope.launch {
                NextPageEffect(pagerState)()
            }
            trackEvent(
                AppScreen.NETWORK_DASHBOARD.value,
                "safe shopping and banking explanation drawer",
                UiText.NEXT.value,
                "safe shopping and banking explanation drawer",
                null,
            )
        }
        if (pagerState.currentPage == pagerState.pageCount - 1) {
            onFinished(false)
            trackEvent(
                AppScreen.NETWORK_DASHBOARD.value,
                "safe shopping and banking explanation drawer",
                UiText.GOT_IT.value,
                "safe shopping and banking overview screen",
                null,
            )
        }
    }
}
