/*
 * Hands the pager state and the shared expanded flag to the fragment's TabRow composable, so the
 * tab row can be invoked as a standalone object.
 */
package obvevio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import pager.TabPagerState

class IdentityTabsScreen(
    private val fragment: ObveVioFragment,
    private val pagerState: TabPagerState,
    private val expandedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        fragment.TabRow(pagerState, expandedState)
    }
}
