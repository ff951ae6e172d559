/*
 * Builds the composable pieces of the report-spam screen: a title, and a body with a description,
 * a tab row and a pager. Tabs come from VaultManager entries, and each maps to the page at its
 * ordinal. One pager state is shared: its current page marks which tab is selected, and tapping a
 * tab scrolls the pager there. Page content is picked by pagerLambda, and swiping is off, so pages
 * change only through the tabs.
 */
package app.reportspam

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.calls.dashboard.ElroRioTab
import app.calls.dashboard.TabBox
import app.resources.getString2
import app.ui2.Dimens
import com.att.mobilesecurity.R
import kotlinx.coroutines.launch

internal object ReportSpamLambdas {
    val titleLambda = @Composable {
        Text(
            text = getString2(R.string.report_spam_screen_title),
            modifier = Modifier.testTag("ReportSpamScreenTitle")
        )
    }

    /**
     * Page index is looked up by ordinal in ElroRioTab, so every index below the page count
     * must exist there; other entries render nothing.
     */
    val pagerLambda: @Composable PagerScope.(Int) -> Unit = { page ->
        when (ElroRioTab.values()[page]) {
            ElroRioTab.CALLS -> showCallsOption()
            ElroRioTab.TEXTS -> showTextsOption()
            else -> {}
        }
    }

    /**
     * Takes the padding supplied by the enclosing scaffold; the coroutine scope is tied to this
     * composition and is needed because scrollToPage suspends.
     */
    val scaffoldLambda = @Composable { padding: PaddingValues ->
        val coroutineScope = rememberCoroutineScope()

        // Page count is read through TabCountLambda, so it equals the VaultManager entry count;
        // the initial page is the first entry's ordinal, which is 0, and first() throws if
        // VaultManager has no entries.
        val pagerState = rememberPagerState(
            pageCount = TabCountLambda,
            initialPage = VaultManager.values().first().ordinal
        )

        // Insets are consumed before the padding is applied, so nested content does not apply the
        // scaffold's insets a second time.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .consumeWindowInsets(padding)
                .padding(padding),
        ) {
            Spacer(modifier = Modifier.height(Dimens.Dp36))

            Text(
                text = getString2(R.string.report_spam_screen_desc),
                modifier = Modifier
                    .testTag("ReportSpamScreenTitleDescription")
                    .padding(horizontal = Dimens.Dp18),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )

            Spacer(modifier = Modifier.height(Dimens.Dp28))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.Dp18),
                horizontalArrangement = Arrangement.spacedBy(Dimens.Dp9),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each entry gets an equal-width tab, and selected is recomputed whenever
                // currentPage changes; for example, after a tap on the second entry scrolls to
                // page 1, only that tab is selected.
                VaultManager.values().forEach { vaultManager ->
                    val selected = pagerState.currentPage == vaultManager.ordinal
                    // The Tab's own click does nothing; the scroll is started from the callback
                    // given to TabBox.
                    Tab(
                        modifier = Modifier.weight(1f),
                        selected = selected,
                        onClick = EmptyLambda,
                        content = {
                            TabBox(
                                title = getString2(vaultManager.titleId),
                                onClick = {
                                    coroutineScope.launch {
                                        // scrollToPage jumps to the page without animation.
                                        pagerState.scrollToPage(vaultManager.ordinal)
                                    }
                                },
                                selected = selected
                            )
                        }
                    )
                }
            }

            // Pages are switched only through the tabs above
            HorizontalPager(
                modifier = Modifier.fillMaxWidth(),
                state = pagerState,
                userScrollEnabled = false,
                pageContent = pagerLambda
            )
        }
    }
}
