/*
 * Reacts to a change in a status flag by moving the pager and toggling the shared expanded flag. A
 * change from false to true selects page 0 and collapses; any other pair expands. When tabIndex is
 * 1 and the previous status was true, page 1 is also selected. For example, (null, true) only
 * expands and does not move the pager.
 */
package obvevio

import androidx.compose.runtime.MutableState
import pager.TabPagerState

class TabSelectionHandler(
    private val pagerState: TabPagerState,
    private val expandedState: MutableState<Boolean>,
    private val tabIndex: Int,
) : Function2<Boolean?, Boolean?, Unit> {

    override fun invoke(previousStatus: Boolean?, currentStatus: Boolean?) {

        if (currentStatus == true && previousStatus == false) {
            pagerState.selectPage(0)
            expandedState.value = false
        } else {
            expandedState.value = true
            if (tabIndex == 1 && previousStatus == true) {
                pagerState.selectPage(1)
            }
        }
    }
}
