/*
 * Shows a paged explanation inside a modal bottom sheet, with one BrowsingMessage entry per page,
 * a page indicator and Back/Continue buttons. The pager's current page drives the whole sheet.
 * pageFor looks up the page content from it. A LaunchedEffect keyed on it switches the Back button
 * on and off. The indicator's accessibility text is built from the same page number. Button clicks
 * scroll the pager in coroutines from the remembered scope, and both the sheet's first argument
 * and the last-page Continue click report false through showBottomSheet.
 */
package app.ralvevex.permission

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayout
import com.att.mobilesecurity.R
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.PagerIndicator
import app.ui2.indicatorStyle
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun LearnMoreBottomSheet(
    showBottomSheet: (Boolean) -> Unit,
    sheetState: SheetState,
    onExplanationDrawer: (String) -> Unit = { _ -> },
    onNavigate: (String?, String?, String, String, String?) -> Unit = { _, _, _, _, _ -> }
) {
    // The page count equals the number of BrowsingMessage entries, so pageFor's index stays in
    // range: with three entries, currentPage runs 0 to 2.
    val pagerState = rememberPagerState(pageCount = { BrowsingMessage.entries.size })
    val scope = rememberCoroutineScope()
    // Starts as true, so Back is composed on the first frame, until the effect keyed on the
    // current page runs and recomputes the flag.
    val hasBackButton = remember { mutableStateOf(true) }

    // Keyed on Unit, so it reports the fixed label once each time the sheet enters composition,
    // not on every page change.
    LaunchedEffect(Unit) {
        onExplanationDrawer(
            "safe shopping and banking explanation drawer"
        )
    }

    // Restarts on every page change. Back is shown only from page 1 onward: page 0 gives false and
    // page 2 gives true.
    LaunchedEffect(pagerState.currentPage) {
        hasBackButton.value = pagerState.currentPage > 0
    }

    MivaLorModalBottomSheet(
        { showBottomSheet(false) },
        "LearnMoreSafeWebsiteBottomSheet",
        Modifier,
        sheetState
    ) {
        // Formats a one-based position. On page index 1 of 3, the resource receives 2 and 3.
        val pageText = stringResource(
            R.string.safe_shopping_banking_feature_details_page_of,
            pagerState.currentPage + 1,
            pagerState.pageCount
        )

        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(start = Dimens.contentHorizontalPadding, end = Dimens.contentHorizontalPadding)
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("LearnMoreSafeWebsiteBottomSheetPager")
            ) {
                // Each page shows the entry of the pager's current page.
                Column(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
                    Text(
                        text = stringResource(pageFor(pagerState).titleTextId),
                        modifier = Modifier
                            .padding(top = Dimens.itemTopPadding)
                            .testTag("LearnMoreSafeWebsiteBottomSheetTitle"),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // The content description is read from a string resource through the entry's
                    // imgTestTag field.
                    Image(
                        painter = painterResource(pageFor(pagerState).iconRes),
                        contentDescription = stringResource(pageFor(pagerState).imgTestTag),
                        modifier = Modifier
                            .padding(top = Dimens.itemTopPadding)
                            .testTag("LearnMoreSafeWebsiteBottomSheetImage")
                            .fillMaxWidth()
                    )
                    Text(
                        text = stringResource(pageFor(pagerState).messageTextId),
                        modifier = Modifier
                            .padding(top = Dimens.itemTopPadding)
                            .testTag("LearnMoreSafeWebsiteBottomSheetDescription"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // Uses the smaller subtext top padding, so the subtext sits close to the main
                    // message above it.
                    Text(
                        text = stringResource(pageFor(pagerState).messageSubtextId),
                        modifier = Modifier
                            .padding(top = Dimens.subtextTopPadding)
                            .testTag("LearnMoreSafeWebsiteBottomSheetDescription"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }

            val indicatorColor = MaterialTheme.colorScheme.primary
            // The semantics content description is set to pageText, so assistive services read the
            // position string rather than the dots. focusable(true, null) lets the indicator take
            // focus without an interaction source.
            val indicatorModifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .indicatorStyle()
                .testTag("LearnMoreSafeWebsiteBottomSheetIndicator")
                .padding(top = Dimens.sectionTopPadding)
                .focusable(true, null)
                .semantics { contentDescription = pageText }

            PagerIndicator(pagerState, indicatorModifier, indicatorColor)

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("LearnMoreSafeWebsiteBottomSheetButtonContainer")
                    .padding(top = Dimens.sectionTopPadding)
            ) {
                val (backButton, continueButton) = createRefs()

                // When the flag is false, the whole TextButton is left out of composition.
                // Continue is anchored to the parent's end on its own, so it keeps its place
                // either way.
                if (hasBackButton.value) {
                    TextButton(
                        onClick = {
                            scope.launch {
                                // animateScrollToPage is a suspend call, so it runs in the
                                // remembered coroutine scope rather than directly in the click
                                // handler.
                                pagerState.animateScrollToPage(pagerState.currentPage - 1)
                            }
                        },
                        modifier = Modifier.constrainAs(backButton) {
                            start.linkTo(parent.start)
                        }
                    ) {
                        Text(text = "Back")
                    }
                }

                Button(
                    onClick = {
                        if (pagerState.currentPage == pagerState.pageCount - 1) {
                            showBottomSheet(false)
                        } else {
                            scope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    },
                    modifier = Modifier.constrainAs(continueButton) {
                        end.linkTo(parent.end)
                    }
                ) {
                    Text(text = "Continue")
                }
            }
        }
    }
}

// Entry shown for the pager's current page.
@OptIn(ExperimentalFoundationApi::class)
fun pageFor(state: PagerState): BrowsingMessage = BrowsingMessage.entries[state.currentPage]
