/*
 * Click handler for a pager's back button that starts an animated move to the prior page when one
 * exists.
 */
package app.ralvevex.permission

import androidx.compose.foundation.pager.PagerState
import app.account.AppScreen
import app.account.UiText
import app.functions2.FiveArgFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PreviousPageClick(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val trackEvent: FiveArgFunction<String, String, String, String, String?, Unit>,
) : () -> Unit {
    override fun invoke() {
        if (pagerState.currentPage > 0) {
            scope.launch {
                PreviousPageEffect(pagerState)()
            }
        }
        // The event is logged on every click, even on page 0, where the guard above skips the
        // scroll.
        trackEvent(
            AppScreen.NETWORK_DASHBOARD.value,
            "safe shopping and banking explanation drawer",
            UiText.PREVIOUS.value,
            "safe shopping and banking explanation drawer",
            null,
        )
    }
}
