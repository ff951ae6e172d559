/*
 * Draws the tab indicator for the index held in pagerState.
 */
package obvevio

import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

class TabPositionsComposable(
  private val fragment: ObveVioFragment,
  private val pagerState: MutableIntState,
) {

  @Composable
  operator fun invoke(tabPositions: List<TabPosition>) {
    // Reading intValue here makes the indicator recompose when the index changes.
    val tabIndex = pagerState.intValue
    ObveVioFragment.Indicator(fragment, tabPositions, tabIndex)
  }
}
