/*
 * Shows a paged intro carousel with a header, a note for each page, terms and privacy links, a
 * continue button and a problems button, and advances the pager on a timer. One pager state feeds
 * several derived values: the page tint, the title span style, the problems-button fade and the
 * indicator's accessibility description. A pointer loop on the pager clears the terms flag on
 * press and sets pageLock if a scroll is still running on release. An effect keyed on the settled
 * page and that flag waits out the delay and then scrolls to the next page, wrapping to the first.
 * Callbacks pass page changes, displayed labels and current-page metadata to the caller.
 */
package intro

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.util.lerp
import androidx.constraintlayout.compose.ConstraintLayout
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.ui2.MivaLorButton
import app.ui2.PagerComposables
import app.ui2.PagerIndicator
import components.contentWidth
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.delay
import legal.TermsAndPrivacyText
import kotlin.math.abs

@Composable
fun IntroScreen(
    onTermsAndConditionsClick: (String) -> Unit,
    onPrivacyPolicyClick: (String) -> Unit,
    onContinueClick: (String) -> Unit,
    onProblemsClick: (String) -> Unit,
    onPageChaneEvent: () -> Unit,
    updateMetaData: (IntroScreenMetaData) -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
    premiumPrice: String,
) {
    // The page count comes from the IntroScreen entries, so page indexes double as indexes into
    // that entry list, as the title lookup below relies on.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { IntroScreen.entries.size })
    val context = LocalContext.current

    // Runs on every recomposition of this body and reads currentPage, so the caller receives the
    // current index and its resolved title whenever the page changes.
    updateMetaData(
        IntroScreenMetaData(
            pagerState.currentPage,
            stringResource(IntroScreen.entries[pagerState.currentPage].titleTextId)
        )
    )

    val pageColor: State<Color> = PagerComposables.rememberPageTint(
        MaterialTheme.colorScheme.tertiary,
        MaterialTheme.colorScheme.primary,
        true,
        pagerState
    )
    // Inside remember, derivedStateOf recomputes only when the tint or currentPage changes. Even
    // pages such as 0 and 2 get an underline, odd pages none.
    val titleTextStyle: State<SpanStyle> = remember {
        derivedStateOf {
            SpanStyle(
                color = pageColor.value,
                textDecoration = if (pagerState.currentPage % 2 == 0) TextDecoration.Underline else null
            )
        }
    }

    // Keyed on Unit, so it runs once when this enters composition. withFrameNanos waits for the
    // first frame before the initial page event is reported.
    LaunchedEffect(key1 = Unit) {
        withFrameNanos { }
        onPageChaneEvent()
    }

    // Fades the problems button out while swiping away from the first page and back in when returning to it
    val problemsButtonAlpha: State<Float> = remember {
        derivedStateOf {
            var alpha = 0f
            // The alpha is nonzero only between pages 0 and 1. For example, page 0 at offset 0.3
            // gives lerp(1, 0, 0.3) = 0.7, and page 1 at offset -0.4 gives lerp(0, 1, 0.4) = 0.4.
            // Every other page stays at 0.
            if (pagerState.currentPage == 0 && pagerState.currentPageOffsetFraction >= 0f ||
                pagerState.currentPage == 1 && pagerState.currentPageOffsetFraction <= 0f
            ) {
                alpha = lerp(
                    if (pagerState.currentPage == 0) 1f else 0f,
                    if (pagerState.currentPage != 0) 1f else 0f,
                    abs(pagerState.currentPageOffsetFraction)
                )
            }
            alpha
        }
    }

    val carouselIndicatorStateDescription: State<String> = remember {
        derivedStateOf {
            // settledPage is zero-based, so the second of four pages passes 2 and 4 to the format
            // string.
            context.getString(
                R.string.carousel_indicator_state_description,
                pagerState.settledPage + 1,
                pagerState.pageCount
            )
        }
    }

    // Milliseconds to wait before each automatic advance.
    val duration by remember {
        mutableLongStateOf(7000L)
    }

    // While true, the effect below may advance the page when its delay ends. A press sets it to
    // false and a release sets it back to true.
    val terms: MutableState<Boolean> = remember {
        mutableStateOf(true)
    }

    // Set when the finger lifts while a scroll is still running, as after a fling, so the effect
    // can wait for the pager to settle.
    val pageLock: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }

    // Starts at pageCount, which no page index equals. Until a press records a real page, the
    // comparison in the effect always counts as a page change.
    val remPageChange = remember {
        mutableIntStateOf(pagerState.pageCount)
    }

    // Pauses auto-scrolling while the pager is touched and resumes it on release
    val loaderModifier = remember<suspend PointerInputScope.() -> Unit>(terms, remPageChange, pagerState, pageLock) {
        {
            // Loops for the life of the pointerInput coroutine. Events are only read, not
            // consumed, so the pager still gets its drags and flings.
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()

                    if (event.type == PointerEventType.Press) {
                        terms.value = false
                        // Stores the page under the finger at press time, so the effect can tell
                        // whether the drag ended on another page.
                        remPageChange.intValue = pagerState.settledPage
                    } else if (event.type == PointerEventType.Release) {
                        if (pagerState.isScrollInProgress) pageLock.value = true
                        terms.value = true
                    }
                }
            }
        }
    }

    // Advances to the next page after the delay while auto-scrolling is on
    LaunchedEffect(key1 = pagerState.settledPage, key2 = terms.value) {
        // A new settled page or a change of terms restarts this effect and cancels the running
        // delay, so each touch or page settle restarts the countdown.
        if (pageLock.value) {
            if (pagerState.isScrollInProgress) {
                // Flipping terms changes key2 and restarts the effect, which checks the lock
                // again. Once scrolling stops, the else branch clears the lock and sets terms back
                // to true.
                terms.value = !terms.value
            } else {
                pageLock.value = false
                terms.value = true
            }
            // Reports a page event only when the user's drag ended on a different page from the
            // one under the finger at press.
            if (remPageChange.intValue != pagerState.settledPage) onPageChaneEvent()
        }

        delay(duration)

        // False while a finger is down, so no automatic scroll happens during a touch.
        if (terms.value) {
            onPageChaneEvent()
            // Example with four pages: from index 3, (3 + 1) % 4 = 0, which wraps back to the
            // first page.
            val nextPageNumber = (pagerState.currentPage + 1) % pagerState.pageCount
            pagerState.animateScrollToPage(nextPageNumber)
        }
    }

    PagerComposables.PagerScaffold(
        pagerState,
        true,
        modifier.testTag(testTag),
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // The header's weight of 1f against the pager's 1.2f splits the space left over in the
            // column in a 1 to 1.2 ratio.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .contentWidth()
            ) {
                IntroHeader(pagerState, testTag, premiumPrice)
            }
            // Actual viewpager composables
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .weight(1.2f)
                    .pointerInput(Unit, loaderModifier)
                    .testTag("${testTag}Pager")
            ) { page ->
                PagerItemContentComposable(testTag, pagerState).invoke(this, page)
            }
            // The derived description gives accessibility services the carousel position, and
            // focusable lets focus land on the indicator.
            PagerIndicator(
                pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .contentWidth()
                    .semantics { stateDescription = carouselIndicatorStateDescription.value }
                    .padding(top = Dimens.spacingNormal, bottom = Dimens.indicatorBottomPadding)
                    .testTag("${testTag}PagerIndicator")
                    .focusable(),
                activeColor = pageColor.value,
            )
            PagerComposables.PagerPageText(
                pagerState,
                PagerNoteTextIdMapper,
                "${testTag}Note",
                Modifier
                    .fillMaxWidth()
                    .contentWidth(),
                MaterialTheme.colorScheme.surfaceVariant,
                textAlign = TextAlign.Center,
                maxLines = 3,
                sampleText = premiumPrice,
                textStyle = MaterialTheme.typography.labelLarge,
            )
            Spacer(Modifier.height(Dimens.spacingNormal))
            // Bottom bar composables
            TermsAndPrivacyText(
                { onTermsAndConditionsClick(it) },
                { onPrivacyPolicyClick(it) },
                testTag,
                Modifier
                    .fillMaxWidth()
                    .contentWidth(),
                MaterialTheme.typography.labelLarge,
                titleTextStyle.value,
            )
            Spacer(Modifier.height(Dimens.buttonTopSpacing))
            // The resolved label is passed to the click callback, so the caller receives the same
            // text the button shows.
            val continueText = stringResource(R.string.intro_screen_continue)
            MivaLorButton(
                {
                    onContinueClick(continueText)
                },
                Modifier
                    .fillMaxWidth()
                    .height(Dimens.buttonHeight)
                    .contentWidth()
                    .testTag("${testTag}ContinueButton"),
            ) {
                Text(continueText)
            }
            val problemsText = stringResource(R.string.intro_screen_having_problems_accessing_app)
            Spacer(Modifier.height(Dimens.spacingNormal))
            // Clickable only while currentPage is 0, even though the fade leaves the button partly
            // visible during a swipe toward page 1.
            Surface(
                onClick = {
                    onProblemsClick(problemsText)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(problemsButtonAlpha.value)
                    .testTag("${testTag}ProblemsButton"),
                enabled = pagerState.currentPage == 0,
                color = Color.Transparent,
                contentColor = LocalContentColor.current,
            ) {
                Text(problemsText)
            }
        }
    }
}
