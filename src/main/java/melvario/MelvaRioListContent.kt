package melvario

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import components.SelectableTab
import kotlinx.coroutines.CoroutineScope
import app.welviro.SpamTextTabItem
import app.ui2.Dimens
import kotlin.Unit

/**
 * Composable lambda for the threats list: a horizontally scrollable tab row above a pager, with
 * one tab for each entry of threatItems.
 */
class MelvaRioListContent(
    val pagerState: PagerState,
    val threatItems: List<SpamTextTabItem>,
    val selectedIndex: MutableState<Int>,
    val coroutineScope: CoroutineScope,
    val onThreatSelected: MelvaRioListViewModel,
    val containerWidth: MutableState<androidx.compose.ui.unit.Dp>,
    val detailsHandler: MelvaRioUiState,
    val density: Density,
    val onItemAction: (IxveTecMapper) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {

    /**
     * The tab row is drawn first, then the pager. Swiping between pages is turned off, so the
     * visible page changes only through pagerState, which each tab's handler receives.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // When the change bits masked by 81 equal 16 and composer.h() holds, nothing is emitted
        // and composer.B() runs instead.
        if ((changed and 81) == 16 && composer.h()) {
            composer.B()
        } else {
            // Render the tab row for navigating spam text threat categories
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .fillMaxWidth(1f)
                    .padding(top = Dimens.tabsTopPadding)
                    .padding(horizontal = Dimens.tabsHorizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(Dimens.tabSpacing),
                verticalAlignment = Alignment.a_2.l
            ) {
                // A tab's position matches its pager page. Since selectedIndex holds a single
                // value, at most one tab shows as selected.
                threatItems.forEachIndexed { index, item ->
                    SelectableTab(
                        item.title,
                        selectedIndex.value == index,
                        item.badge,
                        TabSelectionHandler(index, coroutineScope, onThreatSelected, selectedIndex, pagerState)
                    )
                }
            }
            // Render the pager that holds content for each threat tab
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.testTag("horizontalPagerMelvaRioListScreen"),
                verticalAlignment = Alignment.a_2.k,
                userScrollEnabled = false,
                pageContent = SpamTextPagerContent(
                    containerWidth,
                    detailsHandler,
                    density,
                    onItemAction,
                    onThreatSelected
                )
            )
        }
    }
}
