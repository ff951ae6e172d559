/*
 * Draws a dashboard card that shows either setup progress with a next-step hint or, when isPremium
 * is set, an upgrade prompt, and hosts a confirmation sheet for skipping setup. exploreNewScreen
 * is the entry point. It composes SkipSetupBottomSheet when uiState asks for it, then the card
 * with a header row, then either UpgradeSection or StepsProgress followed by WhatsNextSection. The
 * only state held here is the remembered sheet state. Whether the skip sheet shows depends only on
 * uiState.showSkipSetupSheet, and the components just report open or close requests through
 * showBottomSheet. Several tracking callbacks run directly in composable bodies, not in effects.
 */
package app.dashboard.cardactions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect

import com.att.mobilesecurity.R

import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import app.ui2.Dimens
import app.ui2.LocalExtendedColors
import app.ui2.PrimaryButton
import app.ui2.ToneButton
import app.ui2.bottomSheetHorizontalPadding as sheetContentPadding
import sizing.exploreCardHeight
import app.dashboard.survey.SurveyResultItem

/**
 * Callers own the step counts, the survey item and the premium flag, and receive every tap through
 * the callbacks. The five tracking callbacks default to the shared do-nothing objects, so callers
 * may leave them out.
 */
@Composable
fun exploreNewScreen(
    uiState: GetStartedUiState,
    onClick: () -> Unit,
    onSkipAnywayClicked: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    completedSteps: Int,
    totalSteps: Int,
    whatNextItem: SurveyResultItem?,
    showBottomSheet: (Boolean) -> Unit,
    isPremium: Boolean = false,
    whatsNextClicked: (SurveyResultItem) -> Unit,
    surveyResultCardClicked: () -> Unit,
    onResume: () -> Unit = NoOpLambdaOne,
    onNeverMindClicked: () -> Unit = NoOpLambdaTwo,
    onSkipSetupShown: () -> Unit = NoOpLambdaThree,
    onDismissSkipSheet: () -> Unit = NoOpLambdaFour,
    onUpgradeSectionShown: () -> Unit = NoOpLambdaFive,
) {
    // With skipPartiallyExpanded = true the sheet goes straight from hidden to fully expanded. The
    // same remembered state object survives recomposition and is handed to SkipSetupBottomSheet.
    val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // An empty key array means no key change ever restarts the effect. onResume runs each time the
    // lifecycle reaches RESUMED, and the empty pause block leaves nothing to undo.
    LifecycleResumeEffect(*arrayOf<Any?>()) {
        onResume()
        onPauseOrDispose { }
    }
    // The showBottomSheet calls below only report requests; the sheet leaves composition once
    // uiState.showSkipSetupSheet turns false.
    if (uiState.showSkipSetupSheet) {
        // This runs in the composable body, so it fires on every recomposition while the flag
        // stays true, not once per showing.
        onSkipSetupShown()
        // "Never mind" is the primary button and also asks for the sheet to close. "Skip anyway"
        // only calls onSkipAnywayClicked, so closing depends on how that handler changes uiState.
        // A swipe or an outside tap goes through onDismissSkipSheet and then
        // showBottomSheet(false) inside SkipSetupBottomSheet.
        SkipSetupBottomSheet(
            sheetState = sheetState,
            title = R.string.skip_survey_setup_title_text,
            message = R.string.skip_setup_survey_bottom_sheet_description,
            showBottomSheet = showBottomSheet,
            positiveLabel = R.string.skip_setup_never_mind,
            onPositiveClick = {
                onNeverMindClicked()
                showBottomSheet(false)
            },
            negativeLabel = R.string.skip_setup_anyway,
            onNegativeClick = {
                onSkipAnywayClicked()
            },
            onDismiss = { onDismissSkipSheet() },
        )
    }
    // Taps on the whole card go to onClick, but the inner clickable areas below take their own
    // taps, so the card handler does not also fire for them.
    ActiveArmorBaseCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(exploreCardHeight())
            .clickable { onClick() }
            .testTag("ExploreNewScreenTag")
    ) {
        // For premium users the header row still takes taps but does nothing with them; otherwise
        // it calls surveyResultCardClicked, as the progress card does.
        Row(
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding)
                .padding(top = Dimens.sectionSpacing)
                .clickable { if (!isPremium) surveyResultCardClicked() },
            horizontalArrangement = Arrangement.b,
            verticalAlignment = Alignment.k,
        ) {
            Text(
                stringResource(if (isPremium) R.string.enhance_your_protection else R.string.finish_your_setup),
                modifier = Modifier.weight(1f).testTag("ExploreNewScreenTagTitleText"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            // The cross icon asks for the skip sheet with true, and its own clickable keeps the
            // row and card handlers from firing.
            Image(
                painter = painterResource(R.drawable.ic_close_cross),
                contentDescription = stringResource(R.string.close_button),
                modifier = Modifier.testTag("ExploreNewScreenTagArrowImage").clickable { showBottomSheet(true) },
            )
        }
        Spacer(Modifier.height(Dimens.itemSpacing))
        // onUpgradeSectionShown is also called from the body, so like onSkipSetupShown it repeats
        // on each recomposition of this branch.
        if (isPremium) {
            onUpgradeSectionShown()
            UpgradeSection(onLearnMoreClicked = onLearnMoreClicked, showBottomSheet = showBottomSheet)
        } else {
            StepsProgress(
                totalSteps = totalSteps,
                completedSteps = completedSteps,
                surveyResultCardClicked = surveyResultCardClicked,
            )
            Spacer(Modifier.height(Dimens.itemSpacing))
            WhatsNextSection(item = whatNextItem, whatsNextClicked = whatsNextClicked)
            Spacer(Modifier.height(Dimens.contentSpacing))
        }
    }
}

/**
 * A confirmation sheet with a title, a message and up to two buttons. title, message and the
 * labels are string resource ids. Each button appears only when its label is non-null, and a label
 * without a click handler gives a button that does nothing. The caller's modifier goes to the
 * sheet and is also the base of both text modifiers.
 */
@Composable
fun SkipSetupBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    title: Int,
    message: Int,
    showBottomSheet: (Boolean) -> Unit,
    positiveLabel: Int? = null,
    onPositiveClick: (() -> Unit)? = null,
    negativeLabel: Int? = null,
    onNegativeClick: (() -> Unit)? = null,
    onDismiss: () -> Unit = NoOpLambdaSix,
) {
    // The first argument is the dismiss handler. onDismiss runs before showBottomSheet(false), so
    // tracking sees the dismissal before the close request.
    ActiveArmorModalBottomSheet(
        {
            onDismiss()
            showBottomSheet(false)
        },
        "SkipSetupBottomSheet",
        modifier,
        sheetState,
    ) {
        Text(
            stringResource(title),
            modifier = modifier
                .sheetContentPadding()
                .padding(top = Dimens.sheetTitleTopPadding)
                .testTag("SkipSetupBottomSheetTitle"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        Text(
            stringResource(message),
            modifier = modifier.sheetContentPadding().testTag("SkipSetupBottomSheetMessage"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Neither button closes the sheet by itself; closing is left to each click handler.
        positiveLabel?.let {
            Spacer(Modifier.height(Dimens.buttonSpacing))
            PrimaryButton(
                onClick = { onPositiveClick?.invoke() },
                modifier = Modifier.fillMaxWidth().testTag("SkipSetupBottomSheetPositiveButton"),
            ) { Text(stringResource(it)) }
        }
        negativeLabel?.let {
            Spacer(Modifier.height(Dimens.barHeight))
            ToneButton(
                onClick = { onNegativeClick?.invoke() },
                modifier = Modifier.fillMaxWidth().testTag("SkipSetupBottomSheetNegativeButton"),
            ) { Text(stringResource(it)) }
        }
    }
}

/**
 * Shows a completion percentage, an "x out of y" line and a column with one bar per step, and a
 * tap anywhere on the card calls surveyResultCardClicked. It reuses the outer card's
 * "ExploreNewScreenTag" test tag, and it does not clamp the inputs.
 */
@Composable
fun StepsProgress(totalSteps: Int, completedSteps: Int, surveyResultCardClicked: () -> Unit) {
    MivaLorCard@ ActiveArmorBaseCard(
        modifier = Modifier
            .height(Dimens.progressCardHeight)
            .padding(horizontal = Dimens.progressCardPadding)
            .testTag("ExploreNewScreenTag")
            .clickable { surveyResultCardClicked() },
    ) {
        Row(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(Dimens.progressCornerRadius))
                .padding(horizontal = Dimens.contentSpacing, vertical = Dimens.contentPadding),
            horizontalArrangement = Arrangement.h,
            verticalAlignment = Alignment.l,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Dimens.progressTextSpacing, Alignment.k),
                horizontalAlignment = Alignment.n,
            ) {
                // This divides as floats, then toInt truncates toward zero: 2 of 3 gives 66.66 and
                // shows 66%, and 3 of 3 gives 100. With totalSteps 0, 0/0 is NaN and toInt yields
                // 0, while a positive completedSteps over 0 is Infinity and becomes Int.MAX_VALUE.
                val percentage = ((completedSteps.toFloat() / totalSteps) * 100).toInt()
                Text(
                    "$percentage%",
                    modifier = Modifier.testTag("ExploreNewScreenTagStepsPercentage"),
                    color = LocalExtendedColors.current.progressText,
                    style = MaterialTheme.typography.e().copy(
                        fontSize = Dimens.percentageFontSize,
                        fontWeight = FontWeight.j,
                        lineHeight = Dimens.percentageLineHeight,
                    ),
                )
                // The embedded \n splits the text over two lines, such as "2 out of 3" and "tasks
                // completed.".
                Text(
                    "$completedSteps out of $totalSteps \ntasks completed.",
                    modifier = Modifier.testTag("ExploreNewScreenTagStepsTotal"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // Each bar has weight 1f, so the bars share the column height equally. With totalSteps
            // 4 and completedSteps 1, the open steps at indices 0 to 2 are lightGreen and index 3
            // is lightestGreen, so completed bars fill from the bottom up. If completedSteps is
            // larger than totalSteps, every bar is lightestGreen; a totalSteps of zero or less
            // draws no bars.
            Column(
                verticalArrangement = Arrangement.spacedBy(Dimens.barSpacing, Alignment.k),
                horizontalAlignment = Alignment.o,
            ) {
                // One bar per step; the bars for steps still open come first
                repeat(totalSteps) { index ->
                    Box(
                        modifier = Modifier
                            .size(DpSize(Dimens.barWidth, Dimens.barHeight))
                            .weight(1f)
                            .background(
                                color = if (index < totalSteps - completedSteps)
                                    LocalExtendedColors.current.lightGreen
                                else
                                    LocalExtendedColors.current.lightestGreen
                            ),
                    )
                }
            }
        }
    }
}

/**
 * Shows a survey icon beside a "what's next" heading and the item's title. With a null item the
 * description is empty and taps on the text column are ignored. The icon sits outside the
 * clickable column, so tapping it never calls whatsNextClicked.
 */
@Composable
fun WhatsNextSection(item: SurveyResultItem?, whatsNextClicked: (SurveyResultItem) -> Unit) {
    Row(
        modifier = Modifier
            .padding(start = Dimens.contentPadding, end = Dimens.contentPadding, top = 0.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.n),
        verticalAlignment = Alignment.k,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_home_dashboard_survey_icon),
            contentDescription = stringResource(R.string.finish_setup_cross_image),
            modifier = Modifier.padding(Dimens.iconPadding).testTag("ExploreNewScreenTagSurveyImage"),
            contentScale = ContentScale.f,
        )
        Column(
            modifier = Modifier.clickable { item?.let { whatsNextClicked(it) } },
            verticalArrangement = Arrangement.spacedBy(Dimens.textSpacing, Alignment.k),
            horizontalAlignment = Alignment.n,
        ) {
            Text(
                stringResource(R.string.what_is_next),
                modifier = Modifier.testTag("ExploreNewScreenTagWhatsNextTitle"),
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                item?.itemTitle ?: "",
                modifier = Modifier.testTag("ExploreNewScreenTagWhatsNextDesc"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Draws an upgrade message, held to 65% of the width, and an illustration inside one Box, each
 * with its own alignment, then a full-width Learn More button. Tapping the illustration asks for
 * the skip sheet, as the header cross does, and the button calls onLearnMoreClicked. The button's
 * test tag begins with "SkipSetupBottomSheet" even though it sits on the card.
 */
@Composable
fun UpgradeSection(onLearnMoreClicked: () -> Unit, showBottomSheet: (Boolean) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.horizontalPadding),
        contentAlignment = Alignment.b,
    ) {
        Text(
            stringResource(R.string.upgrade_to_active_armor_advanced_for_additional_security_features),
            modifier = Modifier
                .fillMaxWidth(0.65f)
                .testTag("ExploreNewScreenTagUpgradeTitleText")
                .align(Alignment.e),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.titleSmall,
        )
        Image(
            painter = painterResource(R.drawable.ic_home_upgrade_illustration),
            contentDescription = stringResource(R.string.home_dashboard_upgrade_img),
            modifier = Modifier
                .testTag("ExploreNewScreenTagUpgradeArrowImage")
                .align(Alignment.g)
                .clickable { showBottomSheet(true) },
        )
    }
    Spacer(Modifier.height(Dimens.itemSpacing))
    PrimaryButton(
        onClick = { onLearnMoreClicked() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding)
            .testTag("SkipSetupBottomSheetLearnMore"),
    ) { Text(stringResource(R.string.learn_more)) }
    Spacer(Modifier.height(Dimens.sectionSpacing))
}
