/*
 * Links the shared tab index to the Compose tab row and to the ViewPager2. The LiveData from the
 * view model is combined with a TabSelectionHandler and observed for the fragment's view
 * lifecycle.
 */
package obvevio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import app.flow2.ObservableUtils
import app.ui2.AppTheme

@Composable
internal fun PagerContentComposable(
  fragment: ObveVioFragment,
  tabIndex: Int,
  pagerState: MutableIntState
) = AppTheme.ThemedContent {
  // remember keeps the first pagerState instance across recompositions, even if a different one is
  // passed later.
  val tabIndexState = remember { pagerState }
  val isFirstTab = remember { mutableStateOf(tabIndex == 1) }

  ObservableUtils.combineLiveData(
    fragment.viewModel.isUserEnabled,
    fragment.viewModel.isPagerEnabled,
    remember(tabIndexState, isFirstTab, tabIndex) {
      TabSelectionHandler(tabIndexState, isFirstTab, tabIndex)
    }).e(
    fragment.viewLifecycleOwner,
    ObveVioFragment.FunctionObserver(UnitCallback)
  )

  // Reruns whenever the index changes and animates the pager to it.
  LaunchedEffect(tabIndexState.intValue) {
    fragment.binding.idAndPasswordsViewPager.setCurrentItem(tabIndexState.intValue, true)
  }
  ObveVioFragment.TabRow(fragment, tabIndexState, isFirstTab)
}
