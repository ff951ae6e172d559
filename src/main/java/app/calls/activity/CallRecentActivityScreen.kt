/*
 * Lays out the recent-activity screen as a scaffold. Its top bar stacks an up-navigation bar over
 * a row holding the title and a time-filter surface, and its body is a lazy list built from the
 * state by CallRecentActivityListContent. The screen-view callback runs from a LaunchedEffect, and
 * two small wrappers place list entries inside a Surface.
 */
package app.calls.activity

import androidx.browser.browseractions.e
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui2.MivaLorLazyColumn as AppLazyColumn
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import com.att.mobilesecurity.R

@Composable
fun CallRecentActivityScreen(
    state: CallRecentActivityState,
    onUpClick: () -> Unit,
    sendScreenViewEvent: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, so it fires once when the screen enters composition, not on recompositions
    // when state changes. It fires again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        sendScreenViewEvent()
    }
    AppScaffold(
        modifier = modifier,
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                AppTopBar(
                    modifier = Modifier.fillMaxWidth(),
                    navigationIcon = { NavigationIconContent(onUpClick) }
                )
                Row(modifier = Modifier.fillMaxWidth()) {
                    // weight(1f) gives the title all the width left after the spacer and filter,
                    // which pushes the filter to the row's end.
                    Text(
                        text = stringResource(R.string.call_recent_activity_title),
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = Dimens.contentPadding)
                            .testTag("CallRecentActivityScreenTitle"),
                        style = MaterialTheme.e()
                    )
                    // Keeps a fixed gap between title and filter even when a long title fills its
                    // whole share.
                    Spacer(modifier = Modifier.width(Dimens.contentPadding))
                    // The filter's inner content is a lambda held in CallRecentActivitySingletons
                    // rather than built here.
                    Surface(
                        modifier = Modifier
                            .padding(end = Dimens.contentPadding)
                            .testTag("CallRecentActivityScreenTimeFilter"),
                        shape = RoundedCornerShape(Dimens.cornerRadius),
                        color = MaterialTheme.colorScheme.surfaceDim,
                        contentColor = MaterialTheme.colorScheme.onSurface,
                        content = CallRecentActivitySingletons.timeFilterContent
                    )
                }
                // Separates the header block from the list below it.
                Spacer(modifier = Modifier.height(Dimens.contentPadding))
            }
        }
    ) { innerPadding ->
        AppLazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            content = CallRecentActivityListContent(state)
        )
    }
}

/**
 * Wraps one entry's content in a Surface so the caller's modifier applies to the whole entry.
 */
@Composable
fun RecentActivityEntry(
    entry: CallRecentActivityState.CallRecentActivityItem.Entry,
    modifier: Modifier = Modifier
) {
    Surface(modifier = modifier) {
        RecentActivityEntryContent(entry)
    }
}

/**
 * Same wrapper for the fixed entry, whose content lambda also lives in
 * CallRecentActivitySingletons.
 */
@Composable
fun RecentActivityStaticEntry(modifier: Modifier = Modifier) {
    Surface(modifier = modifier, content = CallRecentActivitySingletons.staticEntryContent)
}
