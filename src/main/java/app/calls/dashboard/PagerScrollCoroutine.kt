/*
 * Moves the tab strip and the pager for one tab. It first passes the stored tab coordinates and
 * scroll state to scrollToTabPosition, then calls k on the pager state with the page index.
 */
package app.calls.dashboard

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineScope

class PagerScrollCoroutine(
  private val pagerState: PagerState,
  private val pageIndex: Int,
  private val coordinatesState: MutableState<LayoutCoordinates>,
  private val scope: CoroutineScope,
  private val scrollState: ScrollState,
) {

  @ExperimentalFoundationApi
  suspend fun run() {
    // coordinatesState is read when run starts, so the latest stored position is used rather than
    // one from construction time.
    scrollToTabPosition(
      scope = scope,
      scrollState = scrollState,
      tabPosition = coordinatesState.value,
    )
    // Runs only after scrollToTabPosition has returned.
    pagerState.k(pageIndex)
  }
}
