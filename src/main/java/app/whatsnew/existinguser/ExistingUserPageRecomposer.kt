/*
 * Stores the arguments for one PagerPage call and replays them when invoked as a composable. Page,
 * pager state, changed, modifier and label are passed through unchanged and in that order.
 */
package app.whatsnew.existinguser

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ExistingUserPageRecomposer(
    private val page: ExistingUserPages.ExistingUserPage.ExistingUserPageAction,
    private val pagerState: PagerState,
    private val changed: Int,
    private val modifier: Modifier,
    private val label: String
) {

    @Composable
    operator fun invoke() {
        PagerPage(
            page,
            pagerState,
            changed,
            modifier,
            label
        )
    }

}
