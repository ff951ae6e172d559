package melvario

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import components.SelectableTab
import kotlinx.coroutines.CoroutineScope
import app.welviro.SpamTextTabItem
import app.ui2.Dimens

/**
 * The threats list: a horizontally scrollable tab row above a pager, with one tab for each entry
 * of tabs.
 * The tab row is drawn first, then the pager. Swiping between pages is turned off, so the
 * visible page changes only through pagerState, which each tab's handler receives.
 */
@Composable
fun MelvaRioListContent(
    pagerState: PagerState,
    tabs: List<SpamTextTabItem>,
    screenTabs: MutableState<Int>,
    coroutineScope: CoroutineScope,
    viewModel: MelvaRioViewModel,
    containerWidth: MutableState<androidx.compose.ui.unit.Dp>,
    uiState: MelvaRioUiState,
    density: Density,
    onEvent: (MelvaRioEvent) -> Unit
) {
    // Render the tab row for navigating spam text threat categories
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth(1f)
            .padding(top = Dimens.tabsTopPadding)
            .padding(horizontal = Dimens.tabsHorizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.tabSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A tab's position matches its pager page. Since screenTabs holds a single value, at
        // most one tab shows as selected.
        tabs.forEachIndexed { index, item ->
            SelectableTab(
                item.title,
                screenTabs.value == index,
                item.testTag,
                TabSelectionHandler(index, coroutineScope, viewModel, screenTabs, pagerState)
            )
        }
    }
    // Render the pager that holds content for each threat tab
    val pageContent = SpamTextPagerContent(containerWidth, uiState, density, onEvent, viewModel)
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.testTag("horizontalPagerMelvaRioListScreen"),
        verticalAlignment = Alignment.Top,
        userScrollEnabled = false,
        pageContent = { page -> pageContent.Content(page) }
    )
}
