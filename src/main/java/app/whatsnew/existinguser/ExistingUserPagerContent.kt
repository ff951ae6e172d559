/*
 * Supplies a composable lambda that draws an up button for the pager's current page. A click
 * reports the current page index and that page's localized title to onItemClick.
 */
package app.whatsnew.existinguser

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.resources.AppUtils
import app.ui2.UpIconButton

class ExistingUserPagerContent(
    private val pagerState: PagerState,
    private val onItemClick: (position: Int, item: String) -> Unit
) {

    val content: @Composable () -> Unit

        get() {
            return {
                val title: String = (AppUtils.getString2(
                    ExistingUserPages.pages.get(pagerState.currentPage).titleTextId
                ))
                // Because the title is a remember key, the callback is rebuilt when the title
                // changes, and the page index is read only at click time.
                val onClick: () -> Unit = remember(onItemClick, pagerState, title) {
                    { onItemClick(pagerState.currentPage, title) }
                }
                UpIconButton(onClick = onClick)
            }
        }

}
