/*
 * Shows the result of importing ignored apps: a collapsing top bar, a scrollable column holding a
 * summary card and an expandable log card, and a close button pinned over the bottom of the
 * content. The screen holds no state of its own. It reads an ImportCompleteState and passes every
 * user action (back, close, copy, log expand) out through callbacks, which the caller supplies.
 * The same scroll behavior object drives both the top bar and the scaffold, so content scrolling
 * collapses the bar.
 */
package app.importcomplete

import androidx.browser.browseractions.c
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.t0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.att.mobilesecurity.R
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.MivaLorTextButton as ActiveArmorTextButton
import designsystem.BackNavigationButton
import app.ui2.CollapsingTopAppBar
import app.ui2.Dimens
import app.ui2.ExpandableCard
import app.ui2.AppTopBar as ScreenTopAppBar
import resources.getString
import theme.cardBackgroundColor
import theme.screenBackgroundColor

@Composable
fun ImportCompleteCloseButton(
    modifier: Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The full-width rectangular card acts as a footer strip. The padding sits on the button
    // inside it, so the card background shows around the button's edges.
    ActiveArmorBaseCard(modifier.fillMaxWidth(), RectangleShape) {
        ActiveArmorButton(
            onClick,
            Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.buttonHorizontalPadding,
                    top = Dimens.screenPadding,
                    end = Dimens.buttonHorizontalPadding,
                    bottom = Dimens.buttonBottomPadding
                )
                .testTag("ImportCompeteScreenCloseButton"),
            enabled,
            isLoading
        ) {
            Text(
                text = getString(R.string.import_complete_close_button_text)
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ImportCompleteScreen(
    state: ImportCompleteState,
    copyToClipboard: (String, String) -> Unit,
    navigateBack: () -> Unit,
    onCloseButtonClicked: () -> Unit,
    sendScreenViewEvent: () -> Unit,
    onImportLogClicked: (Boolean) -> Unit
) {
    // This single scroll behavior is passed to both ScreenTopAppBar and CollapsingTopAppBar. With
    // exit-until-collapsed, the bar shrinks as the column scrolls up and grows back only once the
    // content returns to its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // Keying on Unit runs the event when the screen enters composition and not again on
    // recomposition, so state changes do not resend it.
    LaunchedEffect(Unit) {
        sendScreenViewEvent()
    }
    CollapsingTopAppBar(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.screenBackgroundColor(), RectangleShape)
            .testTag("ImportCompeteScreen"),
        {
            ScreenTopAppBar(
                title = {
                    Text(
                        text = getString(R.string.import_complete_screen_title),
                        color = MaterialTheme.c()
                    )
                },
                navigationIcon = {
                    BackNavigationButton(onClick = navigateBack)
                },
                scrollBehavior = scrollBehavior
            )
        },
        scrollBehavior = scrollBehavior
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The insets already applied as innerPadding are consumed so that children do not add
            // them a second time. Both paddings come before verticalScroll, which keeps them
            // outside the scrolling viewport.
            Column(
                modifier = Modifier
                    .padding(horizontal = Dimens.screenPadding)
                    .fillMaxSize()
                    .consumeWindowInsets(innerPadding)
                    .padding(
                        top = innerPadding.calculateTopPadding(),
                        // Leaves room for the close button shown at the bottom of the screen.
                        bottom = Dimens.screenPadding + Dimens.buttonBottomPadding + t0_2.d + Dimens.contentBottomSpacing
                    )
                    .verticalScroll(rememberScrollState())
            ) {
                ActiveArmorBaseCard(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.cardBottomPadding)
                ) {
                    // An empty list hides the summary. If the log text is also empty, the card
                    // renders with no content.
                    if (state.successfullyImportedIgnoredAppsWithCountText.isNotEmpty()) {
                        ImportSummaryList(state.successfullyImportedIgnoredAppsWithCountText)
                    }
                    // The log card appears only when some import failed, which is signalled by a
                    // non-empty failure text.
                    if (state.failedImportedIgnoredAppsText.isNotEmpty()) {
                        ImportLogItem(state.failedImportedIgnoredAppsText, copyToClipboard, onImportLogClicked)
                    }
                }
            }
            // This is declared after the Column inside the Box, so it draws on top of the scrolled
            // content at the bottom edge. It keeps the defaults of enabled and not loading.
            ImportCompleteCloseButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .testTag("ImportCompeteScreenCloseButton"),
                onClick = { onCloseButtonClicked() }
            )
        }
    }
}

/**
 * ExpandableCard reports each expand or collapse through onExpandChanged. The screen wires that
 * callback to onImportLogClicked with the new expanded state.
 */
@Composable
fun ImportLogItem(
    log: String,
    copyToClipboard: (String, String) -> Unit,
    onExpandChanged: (Boolean) -> Unit
) {
    ExpandableCard(
        R.string.import_complete_log_title,
        "ImportCompeteScreenImportLogTitle",
        Modifier
            .background(MaterialTheme.cardBackgroundColor(), RectangleShape)
            .fillMaxWidth(),
        onExpandedChanged = onExpandChanged
    ) {
        // The log title string becomes the first argument to copyToClipboard, and the full log
        // text becomes the second.
        val label = getString(R.string.import_complete_log_title)
        Text(
            text = log,
            modifier = Modifier.fillMaxWidth()
        )
        // Tapping copies the whole log exactly as shown above, not a trimmed or reformatted
        // version.
        ActiveArmorTextButton(onClick = { copyToClipboard(label, log) }) {
            Icon(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = "ImportCompeteScreenCopyToClipboard",
                modifier = Modifier.testTag("ImportCompeteScreenCopyToClipboard")
            )
            Spacer(modifier = Modifier.width(Dimens.iconTextSpacing))
            Text(
                text = getString(R.string.import_complete_copy_to_clipboard),
                modifier = Modifier.testTag("ImportCompeteScreenCopyToClipboard")
            )
        }
    }
}

@Composable
fun ImportSummaryList(list: List<ImportSummary>) {
    ActiveArmorBaseCard {
        // Every entry is composed eagerly, in list order, inside a non-lazy card. A long list
        // therefore relies on the outer column's scrolling.
        list.forEach { item ->
            ImportSummaryItem(item = item)
        }
    }
}

@Composable
fun ImportSummaryItem(item: ImportSummary) {
    // The test tag embeds the item title, so each row is distinct only when titles are unique.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.screenBackgroundColor(), RectangleShape)
            .padding(bottom = Dimens.summaryItemSpacing)
            .testTag("ImportCompeteScreenImportSummaryItem${item.title}")
    ) {
        val isSuccess = item.isSuccess
        // A successful item shows the normal-status icon, and a failed one shows the threat icon.
        // The tag appends the flag, for example ending in "IsSuccess:true".
        Image(
            painter = painterResource(
                id = if (isSuccess) {
                    R.drawable.active_armor_status_normal
                } else {
                    R.drawable.active_armor_status_threat
                }
            ),
            contentDescription = "ImportCompeteScreenImportSummaryItemIconIsSuccess:",
            modifier = Modifier.testTag("ImportCompeteScreenImportSummaryItemIconIsSuccess:$isSuccess")
        )
        Spacer(modifier = Modifier.width(Dimens.summaryItemSpacing))
        // The title is displayed exactly as provided, with no truncation or wrapping limits set
        // here.
        Text(
            text = item.title,
            modifier = Modifier.testTag("ImportCompeteScreenImportSummaryItemTitle${item.title}"),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
