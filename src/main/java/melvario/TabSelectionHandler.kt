/*
 * Handles a tap on a pager tab by marking it selected, scrolling the pager there and logging the
 * tab's name.
 */
package melvario

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabSelectionHandler(
    private val page: Int,
    private val coroutineScope: CoroutineScope,
    private val viewModel: MelvaRioViewModel,
    private val selectedTab: MutableState<Int>,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        selectedTab.value = page

        coroutineScope.launch {
            pagerState.scrollToPage(page)
        }

        // This is read after the assignment, so it equals page: page 0 logs "Found threats" and
        // any other page logs "New threats".
        val spamTab =
            if (selectedTab.value == 0)
                "Found threats"
            else
                "New threats"
        viewModel.trackButtonClick(spamTab)
    }
}
