/*
 * Builds the tab strip content for a pager. Each tab takes its selected state from the pager's
 * current page and its enabled state from the shared expandedState, and a click runs a
 * TabSelectAction for that tab's index. Titles are drawn by TabTitleComposable with the same pager
 * and expanded state.
 */
package obvevio

import androidx.compose.foundation.background
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import pager.TabPagerState
import shape.TabShape

/**
 * Draws one Tab per ObveVioFragment.Tab entry, and each entry's position is the pager
 * page it selects.
 */
class IdentityTabsContent(
    private val pagerState: TabPagerState,
    private val expandedState: MutableState<Boolean>,
    private val shape: TabShape,
    private val fragment: ObveVioFragment,
) {
    @Composable
    operator fun invoke() {
        ObveVioFragment.Tab.entries.forEachIndexed { index, tab ->
            val selected = pagerState.currentPage() == index
            // Tab 0 is always enabled and tab 1 only while expandedState is true, so any index of
            // 2 or more is never enabled.
            val enabled = index == 0 || (index == 1 && expandedState.value)
            val modifier =
                Modifier.background(Color.Transparent, shape)
            // Keyed on pagerState and index, so the click action is rebuilt only when one of them
            // changes and not on every recomposition.
            val onClick = remember(pagerState, index) { TabSelectAction(pagerState, index) }

            Tab(
                selected = selected,
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                text = { TabTitleComposable(fragment, pagerState, index, tab, expandedState).invoke() },
                icon = null
            )
        }
    }
}
