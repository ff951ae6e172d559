/*
 * Shows the call log as three filter tabs (all, blocked and flagged), each labelled with its
 * count, above a horizontal pager that holds the selected list. The selected filter lives in the
 * view model: tapping a tab scrolls the pager and calls selectTab, and swiping the pager calls
 * selectTab again once the scroll settles. Every page is drawn from the same CallLogUiState, which
 * supplies the list, the counts, the loading flag and the current filter. Tab chips, count labels,
 * the empty-state text and the blocked-calls disclaimer are built by small helper composables.
 */
package app.calllog4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import app.calls.dashboard.CallCategoryFilter
import app.resources.AppUtils
import app.shape.CornerShapes
import app.support.AppUtils as SupportUtils
import app.ui.effects.border
import app.ui.layout.Spacer
import app.ui2.CircularProgressBar
import app.ui2.Dimens
import calllog2.NetworkCallLogRow.NetworkCallLogItem
import com.att.mobilesecurity.R
import kotlinx.coroutines.launch

/**
 * Call Logs UI top tabs for all, flagged and blocked calls
 */
@Composable
internal fun CallsLogTabs(
    callsLogUiState: CallLogUiState,
    onItemClick: (NetworkCallLogItem) -> Unit,
    viewModel: CallLogViewModel,
) {
    // The list order fixes the page index of each filter (0 all, 1 blocked, 2 flagged), and the
    // pager and click handler rely on that order. The test tag comes from the plain label string
    // without the count, so it stays the same as the counts change.
    val tabs = listOf(
        TabItem(
            title = tabLabel(
                R.string.calls_log_feature_all_tab,
                callsLogUiState.allLogsCount
            ),
            type = CallCategoryFilter.ALL,
            testTag = AppUtils.getString(R.string.calls_log_feature_all_tab)
        ),
        TabItem(
            title = tabLabel(
                R.string.calls_log_feature_blocked_tab,
                callsLogUiState.blockedCallLogsCount
            ),
            type = CallCategoryFilter.BLOCKED,
            testTag = AppUtils.getString(R.string.calls_log_feature_blocked_tab)
        ),
        TabItem(
            title = tabLabel(
                R.string.calls_log_feature_flagged_tab,
                callsLogUiState.flaggedCallLogsCount
            ),
            type = CallCategoryFilter.FLAGGED,
            testTag = AppUtils.getString(R.string.calls_log_feature_flagged_tab)
        )
    )

    // The scope is tied to this composition and is needed because scrollToPage is a suspend call
    // that cannot run in a click callback directly.
    val coroutineScope = rememberCoroutineScope()
    // The starting page is the position of the current filter in tabs, so the pager opens on the
    // tab the state already has selected; for example, BLOCKED starts on page 1.
    val pagerState = rememberPagerState(
        initialPage = tabs.indexOfFirst { it.type == callsLogUiState.callLogScreenType }
    ) { tabs.size }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.Dp9),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(
                    start = Dimens.Dp24,
                    end = Dimens.Dp5,
                    top = Dimens.Dp12
                )
        ) {
            // The highlighted chip is chosen from callLogScreenType in the UI state, not from the
            // pager's current page, so it changes only after the view model updates the state.
            tabs.forEach { tab ->
                CallsLogTab(
                    text = tab.title,
                    selected = tab.type == callsLogUiState.callLogScreenType,
                    testTagPrefix = tab.testTag,
                    onSelected = {
                        coroutineScope.launch {
                            // The scroll runs in a launched coroutine, so selectTab below is
                            // called before the jump finishes. Once currentPage changes and the
                            // scroll settles, the effect at the end reports the same tab again
                            // with unselectSearchIcon false.
                            pagerState.scrollToPage(tabs.indexOfFirst { it.type == tab.type })
                        }
                        viewModel.selectTab(tab.type, unselectSearchIcon = true)
                    }
                )
            }
        }

        // The page lambda ignores its page index, so every page renders the current state's
        // selectedList and filter. The content follows the view model's selection, not the page
        // being swiped past.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The disclaimer appears only under the blocked filter, above the list, the
                // spinner or the empty state.
                if (callsLogUiState.callLogScreenType == CallCategoryFilter.BLOCKED) {
                    Spacer(modifier = Modifier.height(Dimens.Dp24))
                    CallDisclaimerText()
                }
                // Loading takes priority: the list shows only when not loading and non-empty, and
                // the empty message shows only when not loading and the list is empty.
                if (callsLogUiState.showProgress) {
                    CircularProgressBar()
                } else if (callsLogUiState.selectedList.isNotEmpty()) {
                    CallLogList(
                        callLogRows = callsLogUiState.selectedList,
                        onItemClick,
                        modifier = Modifier.fillMaxWidth()
                    )
                } else {
                    Spacer(modifier = Modifier.height(Dimens.Dp108))
                    CallsLogEmptyState(
                        modifier = Modifier.fillMaxWidth(),
                        filter = callsLogUiState.callLogScreenType
                    )
                    Spacer(modifier = Modifier.height(Dimens.Dp108))
                }
            }
        }
    }

    // Selects the tab of the page once scrolling has settled
    LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
        // Using isScrollInProgress as a key reruns the effect when a swipe ends. The check skips
        // the run at swipe start, so pages passed mid-swipe are not reported and only the settled
        // page is reported.
        if (!pagerState.isScrollInProgress) {
            viewModel.selectTab(
                tabs[pagerState.currentPage].type,
                unselectSearchIcon = false
            )
        }
    }
}

@Composable
fun CallsLogEmptyState(modifier: Modifier = Modifier, filter: CallCategoryFilter = CallCategoryFilter.ALL) {
    // Any filter other than BLOCKED or FLAGGED, including ALL, falls back to the generic empty-log
    // message.
    val resId = when (filter) {
        CallCategoryFilter.BLOCKED -> R.string.calls_log_screen_no_blocked_number
        CallCategoryFilter.FLAGGED -> R.string.calls_log_screen_no_flagged_number
        else -> R.string.calls_log_screen_empty_call_log
    }

    Surface(
        modifier = modifier
    ) {
        // The caller's modifier is applied to both the Surface and the Text, so a width such as
        // fillMaxWidth sizes both.
        Text(
            text = AppUtils.getString(resId),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleTextStyle,
            color = MaterialTheme.colorScheme.s(),
            modifier = modifier
                .testTag("CallsLogScreenEmptyCallLogText")
                .padding(vertical = Dimens.Dp48)
        )
    }
}

@Composable
fun CallDisclaimerText() {
    Text(
        text = AppUtils.getString(R.string.call_blocked_disclaimer_text),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier
            .padding(horizontal = Dimens.Dp24)
            .fillMaxWidth()
    )
}

@Composable
fun CallsLogTab(text: AnnotatedString, selected: Boolean, testTagPrefix: String, onSelected: () -> Unit) {
    val cornerShape = CornerShapes.allCorners(Dimens.Dp50)
    // The unselected border uses the same surface color as the unselected background, so it blends
    // in and only the selected chip shows a visible outline.
    val borderStroke = if (selected) SupportUtils.borderStroke(
        width = Dimens.Dp1,
        color = MaterialTheme.colorScheme.onBackground
    ) else SupportUtils.borderStroke(
        width = Dimens.Dp1,
        color = MaterialTheme.colorScheme.surface
    )
    Box( // main box
        modifier = Modifier
            .background(
                if (selected) MaterialTheme.colorScheme.z() else MaterialTheme.colorScheme.surface,
                cornerShape
            )
            .border(
                width = borderStroke.width,
                brush = borderStroke.brush,
                shape = cornerShape
            )
            .height(Dimens.Dp32)
            .wrapContentWidth()
            .semantics {
                // Marking the chip's selection in semantics lets accessibility services and UI
                // tests read which tab is active.
                role = Role.f
                this.selected = selected
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onSelected
            )
            .testTag("${testTagPrefix}CallsLogScreenTab"),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.o(),
            maxLines = 1,
            modifier = Modifier
                .padding(horizontal = Dimens.Dp18)
                .testTag("${testTagPrefix}CallsLogScreenTabTitle")
        )
    }
}

@Composable
fun tabLabel(labelId: Int, count: Int, showWarnColor: Boolean = false): AnnotatedString {
    // The warning color applies only when showWarnColor is set and the count is non-zero. Every
    // call in this file uses the default false, so counts here are always drawn in surfaceVariant.
    val countTextColor =
        if (showWarnColor && count != 0)
            MaterialTheme.colorScheme.primaryContainer
        else MaterialTheme.colorScheme.surfaceVariant
    return buildAnnotatedString {
        append(AppUtils.getString(labelId))
        withStyle(style = SpanStyle(color = countTextColor)) {
            // Only the bracketed count is colored. With label "Blocked" and count 3 the text reads
            // "Blocked (3) " with a trailing space inside the styled span.
            append(" ($count) ")
        }
    }
}

/**
 * One entry per tab: the styled label, the filter it selects and the plain string used to prefix
 * its test tags.
 */
internal data class TabItem(
    val title: AnnotatedString,
    val type: CallCategoryFilter,
    val testTag: String
)
