/*
 * Renders one tab title through the fragment's TabTitle composable, without an icon.
 */
package obvevio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

class TabTitleComposable(
  private val fragment: ObveVioFragment,
  private val pagerState: MutableIntState,
  private val tabIndex: Int,
  private val tab: ObveVioFragment.Tab,
  private val isSelected: MutableState<Boolean>,
) {

  @Composable
  operator fun invoke() {
    // The tab whose index matches pagerState gets empty text, and every other tab shows its title
    // from the string resource.
    val text =
      if (pagerState.intValue == tabIndex) "" else stringResource(tab.titleId)
    val shouldShowIcon = false
    val isItemSelected = isSelected.value
    ObveVioFragment.TabTitle(fragment, text, shouldShowIcon, isItemSelected)
  }
}
