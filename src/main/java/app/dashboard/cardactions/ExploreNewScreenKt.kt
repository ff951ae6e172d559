/*
 * Renders the explore-new dashboard card. It logs one card-view event each time the composable
 * enters composition, and it adds the skip-setup bottom sheet for premium users. It then draws a
 * clickable card with a title row, a description and an illustration. GetStartedUiState drives two
 * choices: isPremium decides whether the sheet exists, and showCloseIcon decides which header icon
 * appears. The callbacks pass down unchanged, and the header icon's click handler is built by
 * ExploreNewArrowClickLambda from the state, the analytics object and both callbacks.
 */
package app.dashboard.cardactions

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.analytics.events3.ScreenViewEventData
import app.analytics5.CarouselAnalytics
import app.ui2.MivaLorBaseCard
import app.ui2.Dimens
import app.ui2.LocalExtendedColors as LocalCustomColorsPalette
import app.account.AppScreen
import app.account.UiElementType
import app.account.FlowStep
import app.resources.getString2
import app.util.widthFlow
import com.att.mobilesecurity.R

/**
 * Explore-what's-new card. Shows the skip setup bottom sheet while the UI state asks for it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExploreNewScreen(
    uiState: GetStartedUiState,
    onClick:()-> Unit,
    onCrossClick: () -> Unit,
    showBottomSheet: (Boolean) -> Unit,
    onSkipAnywayClicked: () -> Unit,
    mExistingUserMigrationEvent: CarouselAnalytics
){

    // skipPartiallyExpanded = true makes the sheet open straight to full height with no
    // half-height stop, and remembering it keeps its state across recompositions.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // For non-premium users the sheet is never composed; for premium users, whether it actually
    // shows is left to SkipSetupBottomSheet via showBottomSheet.
    if (uiState.isPremium) {
        // "Never mind" only reports false through showBottomSheet, while "skip anyway" is
        // forwarded to the caller's handler.
        SkipSetupBottomSheet(
            sheetState = sheetState,
            title = R.string.skip_survey_setup_title_text,
            description = R.string.skip_setup_survey_bottom_sheet_description,
            showBottomSheet = showBottomSheet,
            neverMindButtonText = R.string.skip_setup_never_mind,
            onNeverMindClicked = { showBottomSheet(false) },
            skipAnywayButtonText = R.string.skip_setup_anyway,
            onSkipAnywayClicked = { onSkipAnywayClicked() }
        )
    }

    // Track the card view
    LaunchedEffect(Unit) {
        // Because the effect key is Unit, this runs once per entry into composition and not on
        // every recomposition, so recompositions do not log duplicate views.
        mExistingUserMigrationEvent.analyticsTracker.trackEvent(
            "Card",
            ScreenViewEventData(
                page = AppScreen.HOME_DASHBOARD.value,
                flow = FlowStep.HOME_DASHBOARD.value,
                uiElement = UiElementType.CARD.type,
                details = "explore whats's new",
                additional = "home carousel"
            ).toMap(),
            false
        )
    }


    ExploreNewCardClick(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        uiState = uiState,
        onCrossClick = onCrossClick,
        mExistingUserMigrationEvent = mExistingUserMigrationEvent
    )

}


@Composable
private fun ExploreNewCardClick(
    modifier: Modifier,
    onClick: () -> Unit,
    uiState: GetStartedUiState,
    onCrossClick: () -> Unit,
    mExistingUserMigrationEvent: CarouselAnalytics
) {
    // The whole card surface calls onClick, so a tap anywhere on it that the header icon does not
    // handle triggers the same action.
    MivaLorBaseCard(
        modifier = modifier
            .clickable { onClick() }
            .testTag("ExploreNewScreenTag")
            .width(widthFlow()),
    ) {
        // The content gets onClick and onCrossClick again because the header icon has its own
        // click handler separate from the card's.
        ExploreNewCardContent(uiState, onClick, onCrossClick, mExistingUserMigrationEvent)
    }
}

@Composable
private fun ExploreNewCardContent(
    uiState: GetStartedUiState,
    onClick: () -> Unit,
    onCrossClick: () -> Unit,
    mExistingUserMigrationEvent: CarouselAnalytics
) {
    // The title's weight(1f) takes all width left after the icon, keeping the icon pinned to the
    // right end of the row.
    Row(
        modifier = Modifier
            .padding(horizontal = Dimens.CardHorizontalPadding)
            .padding(top = Dimens.CardTopPadding)
    ) {
        Text(
            text = getString2(R.string.explore_new_title),
            modifier = Modifier.weight(1f).testTag("ExploreNewScreenTagTitleText"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        // The icon shows a close cross when showCloseIcon is true and an arrow otherwise. Its
        // click is handled by ExploreNewArrowClickLambda, which decides which callback to run.
        Image(
            painter = painterResource(
                id = if (uiState.showCloseIcon) R.drawable.ic_close_cross else R.drawable.ic_arrow_right
            ),
            contentDescription = "",
            modifier = Modifier
                .testTag("ExploreNewScreenTagArrowImage")
                .clickable(
                    onClick = ExploreNewArrowClickLambda(uiState, mExistingUserMigrationEvent, onCrossClick, onClick)
                )
        )
    }
    // The description and the illustration are emitted as siblings of the Row, so how they stack
    // is decided by MivaLorBaseCard's content layout.
    Text(
        text = getString2(R.string.explore_new_desc),
        modifier = Modifier
            .padding(horizontal = Dimens.CardHorizontalPadding)
            .padding(top = Dimens.CardTopPadding)
            .testTag("ExploreNewScreenTagDescriptionTitleText"),
        color = LocalCustomColorsPalette.current.secondaryText,
        style = MaterialTheme.typography.bodyMedium
    )
    // Padding comes after fillMaxWidth, so the image is inset within the full width, and Crop
    // fills those bounds by cutting off any overflow.
    Image(
        painter = painterResource(id = R.drawable.whats_new_with_aa_card),
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .testTag("ExploreNewScreenTagImage")
            .padding(horizontal = Dimens.CardImagePadding)
            .padding(top = Dimens.CardTopPadding, bottom = Dimens.CardImagePadding),
        contentScale = ContentScale.Crop
    )
}
