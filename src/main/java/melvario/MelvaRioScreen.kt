/*
 * Draws the spam text threats list. MelvaRioScreen enters through MelvaRioNavComposable, which
 * supplies state, an event handler and the view model to MelvaRioListScreen. That screen builds
 * the two tabs from the state's counts and creates the pager state and the saved tab index. It
 * hands both, together with the coroutine scope and a shared width state, to MelvaRioListContent
 * inside a card under a top bar. GroupedThreatsList turns a header-to-threats map into sticky
 * headers and rows. SpamTextThreatListItem draws one clickable threat row, and
 * EmptyThreatsListScreen shows the message used when there is nothing to list.
 */
package melvario

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import com.att.mobilesecurity.R
import app.util.formatDate
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar
import app.ui2.Dimens.cardTopSpacing
import app.ui2.Dimens.horizontalSpacing
import app.ui2.Dimens.iconContainerSize
import app.ui2.Dimens.listItemVerticalPadding
import app.ui2.MivaLorCard
import designsystem.emptyStateVerticalPadding
import designsystem.initialContainerWidth
import designsystem.listHorizontalPadding
import designsystem.trailingIconSpacing
import app.bottomsheet.DetectionState
import labels.tabLabel
import app.welviro.SpamTextTabItem

/**
 * The spam text threats list destination of the nav host; it re-runs the screen content on
 * recomposition.
 */
@Composable
fun MelvaRioScreen(navController: NavHostController) {
    // A new holder is built on each recomposition; it keeps only navController, so nothing is lost
    // across recompositions.
    MelvaRioNavComposable(navController).Content()
}

/**
 * Displays the spam text threats screen with tabs for detected and new threats.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MelvaRioListScreen(
    uiState: MelvaRioUiState,
    uiEvent: (MelvaRioEvent) -> Unit,
    viewModel: MelvaRioViewModel
) {

    // Tab order sets page indices: page 0 is DETECTED (found threats) and page 1 is NEW. Both
    // labels are rebuilt from uiState, so a foundThreatsCount of 3 goes into the first label on
    // the next recomposition.
    val tabs = listOf(
        SpamTextTabItem(
            tabLabel(R.string.spam_text_protection_found_threats, uiState.foundThreatsCount),
            DetectionState.DETECTED,
            stringResource(R.string.spam_text_protection_found_threats)
        ),
        SpamTextTabItem(
            tabLabel(R.string.spam_text_protection_new_threats, uiState.newThreatsCount, true),
            DetectionState.NEW,
            stringResource(R.string.spam_text_protection_new_threats)
        )
    )

    // The page count comes from tabs.size, which is 2; screenTabs must stay in step with these
    // pages.
    val pagerState = rememberPagerState { tabs.size }

    // This scope is cancelled when the screen leaves composition, which lets suspend calls be
    // launched from plain callbacks further down.
    val coroutineScope = rememberCoroutineScope()

    // The selected tab index starts at 0 and is restored by rememberSaveable after recreation.
    val screenTabs = rememberSaveable {
        mutableStateOf(0)
    }

    // Keyed on Unit, so this runs once per entry into composition, not on every uiState change. It
    // sets the tab index back to 0 even after rememberSaveable has restored a different one, and
    // it sets sendAnalyticEvent to true.
    LaunchedEffect(Unit) {
        // Resets the saved tab index first, so it matches the page the pager is scrolled to next.
        screenTabs.value = 0

        // scrollToPage suspends until the pager settles on page 0. If the effect is cancelled
        // during the scroll, the analytics flag below is not set.
        pagerState.scrollToPage(0)
        // This flag is set only after the reset above completes.
        viewModel.sendAnalyticEvent.value = true
    }

    // The top bar holds only the header actions, which receive uiEvent, and has an empty title.
    AppBarWithOptionalSpacer(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = MaterialTheme.colorScheme.background,
                shape = RectangleShape
            ),
        topBar = {
            AppTopBar(
                title = { },
                actions = {
                    ThreatHeaderActions(
                        uiEvent
                    )
                },
            )
        },
        content = { innerPadding ->
            val containerWidth = remember {
                // Plain remember, unlike screenTabs, so this width goes back to
                // initialContainerWidth after recreation.
                mutableStateOf(initialContainerWidth)
            }
            val density = LocalDensity.current

            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .consumeWindowInsets(innerPadding)
                    .padding(innerPadding)
            ) {
                // Spacing above the card, with matching iconContainerSize spacing below it.
                Spacer(Modifier.height(cardTopSpacing))
                // The card spans the width minus horizontalSpacing on each side, and everything
                // else is drawn inside it.
                MivaLorCard(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(
                            horizontal = horizontalSpacing
                        ),
                ) {
                    MelvaRioListContent(
                        pagerState = pagerState,
                        tabs = tabs,
                        screenTabs = screenTabs,
                        coroutineScope = coroutineScope,
                        viewModel = viewModel,
                        containerWidth = containerWidth,
                        uiState = uiState,
                        density = density,
                        onEvent = uiEvent
                    )
                }
                Spacer(Modifier.height(iconContainerSize))
            }
        }
    )
}

/**
 * Lists one sticky header per map key, followed by that key's threats, in the order the map yields
 * its keys. For example, {H1: [a, b], H2: [c]} gives H1, a, b, H2, c, and then one trailing item.
 * An empty map gives only the trailing item.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GroupedThreatsList(
    textThreats: Map<SpamTextListItem, List<SpamTextListItem>>,
    isFooterVisible: Boolean = false,
    navigateToSpamTextThreatDetail: (String, Boolean, String, Long) -> Unit
) {
    LazyColumn(
        contentPadding = PaddingValues(vertical = listItemVerticalPadding),
        modifier = Modifier.padding(horizontal = listHorizontalPadding),
    ) {
        val groupedList = textThreats
        for (groupKey in groupedList.keys) {
            stickyHeader {
                StickyHeaderItem(groupKey)
            }

            // getValue cannot miss here because groupKey comes from the same map's keys.
            val threatChildList = groupedList.getValue(groupKey)

            // Each value must be a threat entry, because SpamTextThreatItemsContent casts it to
            // SpamTextThreatItem.
            items(threatChildList) { threat ->
                SpamTextThreatItemsContent(
                    threat,
                    navigateToSpamTextThreatDetail
                )
            }
        }

        // Added once after all groups, whether or not any groups exist.
        item {
            SpamTextFooterContent(isFooterVisible)
        }
    }
}

/**
 * Centred message for an empty list, tagged for UI tests.
 */
@Composable
fun EmptyThreatsListScreen() {
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(vertical = listHorizontalPadding)
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    vertical = emptyStateVerticalPadding
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.no_new_spam_texts),
                modifier = Modifier
                    .testTag("EmptyListTagMelvaRioListScreen"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center
            )
        }

    }

}

/**
 * Wraps a header item's content in a Surface, so the header is drawn on the theme's surface
 * colour.
 */
@Composable
fun MelvaRioCard(
    item: SpamTextListEntry.MelvaRioHeaderItem,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier
    ) {
        ListHeaderContent(item)
    }
}

/**
 * Draws one threat row: a leading icon, the sender and the time, and a trailing arrow. A click
 * anywhere in the row calls navigateToSpamTextThreatDetail.
 */
@Composable
fun SpamTextThreatListItem(
    listItem: SpamTextListEntry.SpamTextThreatItem,
    navigateToSpamTextThreatDetail: () -> Unit
) {
    // New threats get the error icon. All other items get the bordered service icon.
    val drawable = if (listItem.isAlsoNewThreat)
        // isAlsoNewThreat alone chooses between these two drawables.
        R.drawable.ic_sms_service_error else R.drawable.ic_sms_service_with_border

    // Sender number with its characters separated by spaces, used for semantics
    val spokenSenderNumber = listItem.senderNumber.map { it.toString() }
        .joinToString(" ")

    // clickable is applied before padding, so the vertical padding is part of the touch area.
    Row(
        modifier = Modifier
            .clickable{ navigateToSpamTextThreatDetail() }
            .padding(vertical = listItemVerticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(iconContainerSize)
        ) {
            // The same string serves as the content description and the test tag.
            val iconDescription = "Threat List Leading Icon"
            Icon(
                painter = painterResource(drawable),
                contentDescription = iconDescription,
                modifier = Modifier.testTag(iconDescription),
                tint = Color.Unspecified
            )
        }
        Spacer(Modifier.width(horizontalSpacing))
        // weight(1f, fill = true) gives this column all the width left over, which pushes the
        // arrow icon to the end.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .weight(1f, true)
        ) {
            Text(
                text = listItem.senderNumber,
                modifier = Modifier
                    .testTag("SenderNumberMelvaRioListScreen")
                    .semantics {
                        // Replaces the text that accessibility services read, so a sender of "555"
                        // is read as "5 5 5".
                        this.text = AnnotatedString(spokenSenderNumber)
                    },
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium
            )
            // The timestamp is formatted with the pattern "MM/dd h:mm a" and then lowercased. Only
            // the letters change, and in this pattern they come from the a marker.
            Text(
                text = listItem.timeStamp.formatDate("MM/dd h:mm a")
                    .lowercase(),
                modifier = Modifier.testTag("DateTimeMelvaRioListScreen"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Spacer(Modifier.width(trailingIconSpacing))
        // A null contentDescription makes this arrow decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .testTag("MelvaRioListScreenDetailIcon")
        )
    }
}
