/*
 * Builds the What's New pager screen and the feature grid shown on its first page. One PagerState
 * drives the title, tint, button fade and a timed auto-scroll effect. The pointer loop flips
 * shared remembered flags on press and release, and each change restarts that effect. Callbacks
 * receive the settled page index and the current page's localized title.
 */
package compose.whatsnew

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.util.lerp
import com.att.mobilesecurity.R
import app.ui2.AppTopBar
import app.ui2.Dimens
import components.FeatureItem
import app.ui2.MivaLorButton
import app.ui2.MivaLorOutlinedButton
import app.ui2.MivaLorTextButton
import app.ui2.PagerComposables
import app.ui2.PagerIndicator
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The up, OK and learn more callbacks fire on clicks, and the loaded callback fires once on first
 * composition. visible decides whether the last feature item on page 0 is drawn, and initialPage
 * picks the starting page.
 */
@Composable
fun WhatsNewScreen(
    onUpClick: (Int, String) -> Unit,
    onOkClick: (Int, String) -> Unit,
    onLearnMoreClick: (Int, String) -> Unit,
    onWhatsScreenLoaded: (Int, String) -> Unit,
    visible: Boolean,
    modifier: Modifier = Modifier,
    initialPage: Int = 0,
) {
    // The pager reads its count from PageCountGetter, so adding or removing PagerItem entries
    // changes the number of pages without touching this screen.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = PageCountGetter)
    // Follows currentPage, the page nearest the snap position, and is only passed to the loaded
    // effect.
    val title = stringResource(currentPage(pagerState).titleTextId)
    val pageTint = PagerComposables.rememberPageTint(
        MaterialTheme.colorScheme.primary,
        MaterialTheme.colorScheme.tertiary,
        false,
        pagerState,
    )

    // 1 on the first page, 0 from the second page on, blended while swiping between the two
    val pageAlpha = remember {
        // Because && binds tighter than ||, the branch runs on page 0 swiping forward or on page 1
        // swiping back, and every other position gives 0. Page 0 at offset 0.25 gives lerp(1, 0,
        // 0.25) = 0.75. At the halfway point page 0 at 0.5 and page 1 at -0.5 both give 0.5, so
        // the fade is continuous.
        derivedStateOf {
            val page = pagerState.currentPage
            var value = 0f
            if (page == 0 && pagerState.currentPageOffsetFraction >= 0f ||
                pagerState.currentPage == 1 && pagerState.currentPageOffsetFraction <= 0f
            ) {
                val start = if (pagerState.currentPage == 0) 1f else 0f
                val stop = if (pagerState.currentPage != 0) 1f else 0f
                value = lerp(start, stop, abs(pagerState.currentPageOffsetFraction))
            }
            value
        }
    }
    // Milliseconds the auto-scroll effect waits on a page before advancing.
    val autoScrollDelay = remember { mutableLongStateOf(7000L) }
    val isAutoScrollEnabled = remember { mutableStateOf(true) }
    // The pointer loop sets this when a finger lifts while the pager is still moving, and the
    // auto-scroll effect clears it once scrolling has stopped.
    val releasedWhileScrolling = remember { mutableStateOf(false) }
    // Starts at pageCount, an index no page has, until the pointer loop stores the page under a
    // press.
    val lastPressedPage = remember { mutableIntStateOf(pagerState.pageCount) }

    // Handed to pointerInput with key Unit, so the loop starts once and keeps the same state
    // objects for the pager's whole life.
    val pointerInputScope: suspend PointerInputScope.() -> Unit = {
        awaitPointerEventScope {
            whatsNewPointerInputLoop(isAutoScrollEnabled, lastPressedPage, pagerState, releasedWhileScrolling)
        }
    }

    WhatsNewLoadedEffect(onWhatsScreenLoaded, pagerState, title)

    // Moves to the next page after the delay while auto-scroll is enabled
    LaunchedEffect(pagerState.settledPage, isAutoScrollEnabled.value) {
        // The effect restarts whenever the settled page or the enabled flag changes, which cancels
        // any pending delay. If the pager still moves after a release during a scroll, the enabled
        // flag is inverted, and that change itself restarts this effect. Once the pager is still,
        // the flag is cleared and auto-scroll is re-enabled.
        if (releasedWhileScrolling.value) {
            if (pagerState.isScrollInProgress) {
                isAutoScrollEnabled.value = !isAutoScrollEnabled.value
            } else {
                releasedWhileScrolling.value = false
                isAutoScrollEnabled.value = true
            }
        }
        // Each restart waits the full delay, so a swipe, press or release resets the timer rather
        // than shortening it.
        delay(autoScrollDelay.longValue)
        if (isAutoScrollEnabled.value) {
            // Wraps to the first page after the last. With three pages, page 2 gives (2 + 1) % 3 =
            // 0.
            val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
            pagerState.animateScrollToPage(nextPage)
        }
    }

    PagerComposables.PagerScaffold(pagerState, false, modifier.testTag("WhatsNewScreen")) { innerPadding ->
        Column(Modifier.fillMaxSize().padding(innerPadding)) {
            // The back button reports the settled page together with the current page's title,
            // looked up when the icon composes.
            AppTopBar(
                navigationIcon = {
                    val pageTitle = stringResource(currentPage(pagerState).titleTextId)
                    IconButton(onClick = { onUpClick(pagerState.settledPage, pageTitle) }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )

            Text(
                text = stringResource(R.string.whats_new_screen_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.screenHorizontalPadding),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(Modifier.height(Dimens.smallSpacing))

            PagerComposables.PagerPageText(
                pagerState,
                PagerItemTitleGetter,
                "WhatsNewScreenTitle",
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.screenHorizontalPadding),
                textStyle = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(Dimens.messageSpacing))

            PagerComposables.PagerPageText(
                pagerState,
                PagerItemNoteGetter,
                "WhatsNewScreenMessage",
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.screenHorizontalPadding),
                MaterialTheme.colorScheme.onBackground,
            )
            Spacer(Modifier.height(Dimens.pagerSpacing))

            // Only page 0 has content, the feature grid. The other pages draw nothing inside the
            // pager and show only the title and note texts above it.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .pointerInput(Unit, pointerInputScope)
                    .weight(1f)
                    .testTag("WhatsNewScreenPager"),
            ) { page ->
                if (page == 0) {
                    WhatsNewFeatureList(visible = visible)
                }
            }
            Spacer(Modifier.height(Dimens.pagerSpacing))

            PagerIndicator(
                pagerState,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.footerHorizontalPadding)
                    .testTag("WhatsNewScreenPagerIndicator"),
                pageTint.value,
            )
            Spacer(Modifier.height(Dimens.buttonsTopSpacing))

            // Both button rows are stacked in one Box and cross-faded with complementary alphas.
            // Their combined opacity therefore stays 1 throughout the swipe between pages 0 and 1.
            Box {
                val scope = rememberCoroutineScope()

                // Learn more / OK buttons, hidden on the first page
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.footerHorizontalPadding)
                        .alpha(1f - pageAlpha.value),
                    horizontalArrangement = Arrangement.spacedBy(Dimens.smallSpacing),
                ) {
                    // The title is captured when the row composes, so clicks report the title from
                    // the last recomposition alongside the settled page.
                    val pageTitle = stringResource(currentPage(pagerState).titleTextId)
                    MivaLorOutlinedButton(
                        { onLearnMoreClick(pagerState.settledPage, pageTitle) },
                        Modifier
                            .weight(1f)
                            .height(Dimens.buttonHeight)
                            .testTag("WhatsNewScreenLearnMoreButton"),
                    ) {
                        Text(stringResource(R.string.learn_more))
                    }
                    MivaLorButton(
                        { onOkClick(pagerState.settledPage, pageTitle) },
                        Modifier
                            .weight(1f)
                            .height(Dimens.buttonHeight)
                            .testTag("WhatsNewScreenOkButton"),
                    ) {
                        Text(stringResource(R.string.ok))
                    }
                }

                // Button leading from the first page to the next one
                if (pagerState.settledPage == 0 || pagerState.currentPage == 0) {
                    // Drawn while page 0 is settled or current. Once the pager rests elsewhere,
                    // only the Learn more and OK row remains.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.footerHorizontalPadding)
                            .alpha(pageAlpha.value),
                    ) {
                        // This row exists only around page 0, so currentPage + 1 normally scrolls
                        // to page 1. The scroll runs in the Box's remembered scope.
                        MivaLorTextButton(
                            { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                            Modifier
                                .weight(1f)
                                .height(Dimens.buttonHeight)
                                .testTag("WhatsNewScreenOkButton"),
                        ) {
                            Text(stringResource(R.string.next))
                        }
                    }
                }
            }
            Spacer(Modifier.height(Dimens.screenHorizontalPadding))
        }
    }
}

/**
 * Lays out four feature items in two rows of equal halves. visible hides only the last item, and
 * its Box keeps the half-width slot, so the lost wallet item keeps its width and position.
 */
@Composable
fun WhatsNewFeatureList(modifier: Modifier = Modifier, visible: Boolean) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.featureListHorizontalPadding)
        ) {
            FeatureItem(
                iconRes = R.drawable.advanced_feature_password_manager_icon,
                text = R.string.password_manager,
                modifier = Modifier.weight(0.5f),
                testTag = "WhatsNewScreenPasswordManager"
            )

            FeatureItem(
                iconRes = R.drawable.advanced_feature_safe_browsing_icon,
                text = R.string.safe_browsing_with_privacy_title,
                modifier = Modifier.weight(0.5f),
                testTag = "WhatsNewScreenSafeBrowsing"
            )
        }

        Spacer(Modifier.height(Dimens.featureRowSpacing))

        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.featureListHorizontalPadding)
        ) {
            FeatureItem(
                iconRes = R.drawable.advanced_feature_lost_wallet_icon,
                text = R.string.enhance_feature_lost_wallet_title,
                modifier = Modifier.weight(0.5f),
                testTag = "WhatsNewScreenLostWalletAndIdRestoration"
            )

            Box(Modifier.weight(0.5f)) {
                if (visible) {
                    FeatureItem(
                        iconRes = R.drawable.advanced_feature_social_media_icon,
                        text = R.string.social_media_monitoring,
                        modifier = Modifier.fillMaxWidth(),
                        testTag = "WhatsNewScreenSocialMediaMonitoring"
                    )
                }
            }
        }
    }
}

/**
 * Indexes PagerItem.items with the pager's current page. The page count comes from the same list,
 * so indices from the pager stay in range.
 */
fun currentPage(state: PagerState): PagerItem {
    return PagerItem.items[state.currentPage]
}
