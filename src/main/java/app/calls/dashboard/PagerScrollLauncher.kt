/*
 * Starts a PagerScrollCoroutine in the given scope on each invocation and returns without waiting
 * for the scroll to finish. It passes along the pager state, page index, shared coordinates state
 * and scroll state unchanged.
 */
package app.calls.dashboard

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerScrollLauncher(
  private val scope: CoroutineScope,
  private val pagerState: PagerState,
  private val pageIndex: Int,
  private val coordinatesState: MutableState<LayoutCoordinates>,
  private val scrollState: ScrollState,
) : Function0<Unit> {

  @ExperimentalFoundationApi
  override fun invoke() {
    // Each call launches a separate coroutine, so repeated calls can overlap, and earlier ones are
    // not cancelled here.
    scope.launch {
      PagerScrollCoroutine(pagerState, pageIndex, coordinatesState, scope, scrollState).run()
    }
  }
}
