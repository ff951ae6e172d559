/*
 * Shows existing users a series of slides that swipe by hand or advance on a timer, with a header,
 * a title and message for each page, a page indicator and a button area at the bottom.
 * ExistingUserScreen holds one PagerState sized from ExistingUserPage.pages, and the title,
 * message, pager, indicator and buttons all read it, so swipes, timed advances and button taps
 * stay in step. A pointer handler on the pager and a LaunchedEffect share three state holders: a
 * touch pauses the timed advance, and lifting the finger resumes it, with an extra path for lifts
 * that happen mid-scroll. Two button rows sit in the same spot and cross-fade by an alpha taken
 * from the page offset, and the primary button on the last page calls onSetupClick instead of
 * scrolling. ExistingUserPagerItem draws one slide's image, faded by the same offset, and its
 * note; NewDashboardsContent lays out two image-and-text rows under a caller-given test tag
 * prefix.
 */
package app.whatsnew.existinguser

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.PagerIndicator
import components.PagerScaffold
import components.PagerText
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import components.animatePageColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.lerp
import kotlin.math.abs

/**
 * Each callback gets the current page index and the text of that page's buttonTextRes.
 * premiumCharges is passed on to every text that formats it. initialPage picks the slide shown
 * first.
 */
@Composable
fun ExistingUserScreen(
    onUpClick: (Int, String) -> Unit,
    onOkClick: (Int, String) -> Unit,
    onSetupClick: (Int, String) -> Unit,
    premiumCharges: String,
    modifier: Modifier = Modifier,
    initialPage: Int = 0
) {
    // The page count comes from ExistingUserPage.pages.size, so pager indices line up with the
    // list lookups further down.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { ExistingUserPage.pages.size })
    // The indicator colour is animated between colorScheme.q() and primary as the pager moves, and
    // it is read as a state value at the indicator.
    val indicatorColor = animatePageColor(
        MaterialTheme.colorScheme.q(),
        MaterialTheme.colorScheme.primary,
        false,
        pagerState
    )
    // Alpha of the first page's button row; the other row uses the complement
    val buttonsAlpha = remember {
        derivedStateOf {
            // Only the span between page 0 and page 1 blends: page 0 moving forward, or page 1
            // dragged back. With page 0 and offset 0.3 the call is lerp(1f, 0f, 0.3f), which is
            // 0.7 for a linear blend. With page 1 and offset -0.3 it is lerp(0f, 1f, 0.3f), which
            // is 0.3. Because the value sits in derivedStateOf, readers recompose only when the
            // result changes.
            if (pagerState.currentPage == 0 && pagerState.currentPageOffsetFraction >= 0f ||
                pagerState.currentPage == 1 && pagerState.currentPageOffsetFraction <= 0f
            ) {
                lerp(
                    if (pagerState.currentPage == 0) 1f else 0f,
                    if (pagerState.currentPage != 0) 1f else 0f,
                    abs(pagerState.currentPageOffsetFraction)
                )
            } else {
                // Page 1 moving forward and every later page keep this row hidden, so the primary
                // row is fully shown.
                0f
            }
        }
    }
    // The effect waits this many milliseconds before each timed advance, and it reads the value
    // again on every run.
    val autoScrollDelay = remember { mutableLongStateOf(7000L) }
    val isAutoScrollEnabled = remember { mutableStateOf(true) }
    // This is set when a finger lifts while the pager is still moving, so the effect can wait for
    // that motion to end before it resumes advancing.
    val releasedWhileScrolling = remember { mutableStateOf(false) }
    // It starts at pageCount, one past the last page index, and each press overwrites it with the
    // settled page.
    val lastPressedPage = remember { mutableIntStateOf(pagerState.pageCount) }

    // Events are read in the Main pass and never consumed, so the pager still gets the same drags
    // and flings. The loop runs for as long as the pointerInput modifier stays attached.
    val pointerInputScope: suspend PointerInputScope.() -> Unit = {
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                if (event.type == PointerEventType.Press) {
                    // Stop automatic swiping when touched
                    isAutoScrollEnabled.value = false
                    // Setting the flag to false changes a key of the effect below, which cancels
                    // any pending delay.
                    lastPressedPage.intValue = pagerState.settledPage
                } else if (event.type == PointerEventType.Release) {
                    // A tap without a drag leaves this false, while a lift at the end of a drag
                    // can find the pager still moving.
                    if (pagerState.isScrollInProgress) {
                        releasedWhileScrolling.value = true
                    }
                    // Start automatic swiping
                    isAutoScrollEnabled.value = true
                }
            }
        }
    }

    // Moves to the next page after the delay while automatic swiping is enabled
    LaunchedEffect(pagerState.settledPage, isAutoScrollEnabled.value) {
        // Both keys restart this block, so a new settled page or a change to the enabled flag
        // cancels the running delay and starts a fresh wait.
        if (releasedWhileScrolling.value) {
            if (pagerState.isScrollInProgress) {
                // Flipping the flag changes one of this effect's own keys, so the block is
                // launched again and checks the scroll once more. This repeats until the scroll
                // has stopped.
                isAutoScrollEnabled.value = !isAutoScrollEnabled.value
            } else {
                // The scroll has ended, so the lift is handled: clear the marker and turn timed
                // advancing back on.
                releasedWhileScrolling.value = false
                isAutoScrollEnabled.value = true
            }
        }
        // The wait runs even while advancing is off, and the check after it decides whether to
        // move. Turning advancing back on restarts the full 7000 ms wait.
        delay(autoScrollDelay.longValue)
        if (isAutoScrollEnabled.value) {
            // The modulo wraps the last page back to the first; with three pages, page 2 goes to
            // (2 + 1) % 3 = 0.
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
        }
    }

    PagerScaffold(pagerState, false, modifier.testTag("ExistingUserScreen")) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            AppTopBar(
                navigationIcon = {
                    val buttonText = stringResource(ExistingUserPage.pages[pagerState.currentPage].buttonTextRes)
                    IconButton(onClick = { onUpClick(pagerState.currentPage, buttonText) }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
            Text(
                text = stringResource(R.string.existing_user_whats_new),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.screenPadding),
                color = MaterialTheme.colorScheme.surfaceVariant,
                fontWeight = FontWeight.l,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(Dimens.headerSpacing))
            // The lambda picks each page's titleRes for the shared pager text, and the message
            // below picks messageRes the same way.
            PagerText(
                pagerState,
                { it.titleRes },
                "ExistingUserScreenTitle",
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.screenPadding),
                premiumCharges = premiumCharges,
                style = MaterialTheme.typography.h()
            )
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            PagerText(
                pagerState,
                { it.messageRes },
                "ExistingUserScreenMessage",
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.screenPadding),
                color = MaterialTheme.colorScheme.surfaceVariant,
                premiumCharges = premiumCharges
            )
            Spacer(modifier = Modifier.height(Dimens.contentSpacing))
            // The Unit key keeps one handler coroutine across recompositions. weight(1f) gives the
            // pager whatever height is left in the column.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .pointerInput(Unit, pointerInputScope)
                    .weight(1f)
                    .testTag("ExistingUserScreenPager")
            ) { page ->
                (ExistingUserPage.pages[page] as? ExistingUserPage.Content.Slide)?.let {
                    ExistingUserPagerItem(it, pagerState, page, premiumCharges = premiumCharges)
                }
            }
            Spacer(modifier = Modifier.height(Dimens.indicatorSpacing))
            PagerIndicator(
                pagerState,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.pagerHorizontalPadding)
                    .testTag("ExistingUserScreenPagerIndicator"),
                indicatorColor.value
            )
            Spacer(modifier = Modifier.height(Dimens.blockSpacing))
            // The Box stacks both rows in one spot. Their alphas add up to 1, so one row fades out
            // as the other fades in.
            Box {
                val scope = rememberCoroutineScope()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.pagerHorizontalPadding)
                        .alpha(buttonsAlpha.value)
                ) {
                    // The secondary button always scrolls one page forward. It can only be seen
                    // while the first row's alpha is above zero, which is around pages 0 and 1.
                    SecondaryButton(
                        { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                        Modifier
                            .weight(1f)
                            .height(Dimens.buttonHeight)
                            .testTag("ExistingUserScreenOkButton")
                    ) {
                        Text(stringResource(R.string.existing_user_next_button))
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.pagerHorizontalPadding)
                        .alpha(1f - buttonsAlpha.value),
                    horizontalArrangement = Arrangement.spacedBy(Dimens.headerSpacing)
                ) {
                    // The last page is found from the list size, the same source as the pager's
                    // page count.
                    val isLastPage = pagerState.currentPage == ExistingUserPage.pages.size - 1
                    val buttonText = stringResource(ExistingUserPage.pages[pagerState.currentPage].buttonTextRes)
                    PrimaryButton(
                        {
                            // On the last page the tap leaves the screen through onSetupClick; on
                            // any other page it scrolls forward one page.
                            if (isLastPage) {
                                onSetupClick(pagerState.currentPage, buttonText)
                            } else {
                                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                            }
                        },
                        Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .height(Dimens.buttonHeight)
                            .testTag("ExistingUserScreenOkButton")
                    ) {
                        // The label follows the same isLastPage choice as the click handler.
                        Text(
                            stringResource(
                                if (isLastPage) R.string.existing_user_get_started_button
                                else R.string.existing_user_next_button
                            )
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(Dimens.screenPadding))
        }
    }
}

/**
 * testTag is used as a prefix for every child tag; for example, "Slide" produces
 * "SlideRealTimeMonitoringImage".
 */
@Composable
fun NewDashboardsContent(testTag: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest child needs, so the fillMaxHeight
        // image and text column end up the same height. Both take weight(1f), splitting the width
        // that remains after the spacer.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(start = Dimens.contentSpacing, end = Dimens.screenPadding)
        ) {
            Image(
                painter = painterResource(R.drawable.existing_user_new_dashboards_real_time_monitoring),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .testTag("${testTag}RealTimeMonitoringImage"),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(Dimens.screenPadding))
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(Dimens.textSpacing, Alignment.CenterVertically)
            ) {
                Text(
                    text = stringResource(R.string.existing_user_new_dashboards_real_time_monitoring_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("${testTag}RealTimeMonitoringTitle"),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = stringResource(R.string.existing_user_new_dashboards_real_time_monitoring_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("${testTag}RealTimeMonitoringMessage"),
                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.surfaceVariant)
                )
            }
        }
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        HorizontalDivider(modifier = Modifier.padding(horizontal = Dimens.screenPadding))
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        // The second row copies the first row's layout with the proactive-alerts image and texts.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(start = Dimens.contentSpacing, end = Dimens.screenPadding)
        ) {
            Image(
                painter = painterResource(R.drawable.existing_user_new_dashboard_proactive_alerts),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .testTag("${testTag}ProactiveAlertsImage"),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(Dimens.screenPadding))
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(Dimens.textSpacing, Alignment.CenterVertically)
            ) {
                Text(
                    text = stringResource(R.string.existing_user_new_dashboards_proactive_alerts_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("${testTag}ProactiveAlertsTitle"),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = stringResource(R.string.existing_user_new_dashboards_proactive_alerts_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("${testTag}ProactiveAlertsMessage"),
                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.surfaceVariant)
                )
            }
        }
    }
}

/**
 * page is this item's own index, and comparing it with currentPage decides which way the image
 * fades.
 */
@Composable
fun ExistingUserPagerItem(
    item: ExistingUserPage.Content.Slide,
    pagerState: PagerState,
    page: Int,
    modifier: Modifier = Modifier,
    premiumCharges: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom
    ) {
        Image(
            painter = painterResource(item.imageRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ExistingUserScreenImage"),
            contentScale = ContentScale.FillHeight,
            alpha = lerp(
                if (pagerState.currentPage == page) 1f else 0f,
                if (pagerState.currentPage == page) 0f else 1f,
                abs(pagerState.currentPageOffsetFraction)
            )
        )
        Spacer(modifier = Modifier.height(Dimens.blockSpacing))
        // premiumCharges is the format argument for noteRes. minLines = 7 reserves seven lines of
        // height even when a note is shorter.
        Text(
            text = stringResource(item.noteRes, premiumCharges),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.pagerHorizontalPadding)
                .testTag("ExistingUserScreenNote"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            textAlign = TextAlign.e,
            minLines = 7,
            style = MaterialTheme.typography.l()
        )
    }
}
