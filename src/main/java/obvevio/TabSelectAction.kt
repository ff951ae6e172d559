/*
 * Click handler that selects its tab by writing its index into the shared pager state.
 */
package obvevio

import androidx.compose.runtime.MutableIntState

class TabSelectAction(
  private val pagerState: MutableIntState,
  private val tabIndex: Int,
) : () -> Unit {
  override fun invoke() {
    pagerState.intValue = tabIndex
  }
}
