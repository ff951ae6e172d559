/*
 * Renders a quick survey screen in Jetpack Compose where the user picks from a two-column grid of
 * item cards and then presses a continue button. QuickSurveyContent collects the view model's
 * uiState and sizes the grid from its item list. QuickSurveyGrid lays the cells out, and each
 * cell's content comes from SurveyItemsLambda. QuickSurveyListItem is a card whose body and
 * checkbox both pass their model to one onClick callback. On continue, the selection is saved
 * through the view model's preferencesManager and reported as a "Form Submitted" analytics event,
 * and only then does navigation to the result screen happen.
 */
package app.premium

import app.account.AppScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel
import app.ui2.AppScaffold
import app.ui2.MivaLorBaseCard
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.StyledButton
import theme.cardBackgroundColor
import theme.containerBackground
import theme.iconBackground
import theme.screenBackgroundColor

// ═════════════════════════════════════════
// Continue Button (Fixed at bottom)
// ═════════════════════════════════════════
@Composable
fun QuickSurveyContinueButton(
    viewModel: QuickSurveyViewModel,
    navigate: (QuickSurveyEvent) -> Unit
) {
    // Full-width strip in the card background colour that holds the continue button below the
    // scrolling survey content.
    Column(modifier = Modifier.background(MaterialTheme.cardBackgroundColor).fillMaxWidth()) {
        // The click reads the selection, saves it with putList, builds the analytics properties
        // and tracks the event, then navigates; it can only fire while isEnabled holds, so at
        // least one item was selected when the button last recomposed.
        StyledButton(
            onClick = {
                val selectedItems = viewModel.getSelectedItems()
                viewModel.preferencesManager.putList(selectedItems)
                val properties = HashMap<String, String>()
                val screen = AppScreen.SETUP_SURVEY
                properties["screen_name"] = screen.value
                properties["form_name"] = screen.value
                properties["selected_options.count"] = selectedItems.size.toString()
                // Builds a quoted, comma separated list of analytics labels, one per selected category
                var selectedOptions = "["
                for (model in selectedItems) {
                    // Maps each surveyCategory to its analytics label; an unknown category gives
                    // an empty label, so it still adds a "" entry and still counts toward
                    // selected_options.count.
                    val label = when (model.surveyCategory) {
                        "FINANCIAL" -> "dark web monitoring"
                        "MALICIOUS_LINKS" -> "safe browsing"
                        "MALWARE" -> "wifi"
                        "PERSONAL_ID" -> "social"
                        "CALL_SPAM" -> "calls"
                        "PASSWORD" -> "breach"
                        else -> ""
                    }
                    // Each pass appends the label in quotes plus a trailing comma; for FINANCIAL
                    // then CALL_SPAM the string becomes ["dark web monitoring","calls", and
                    // dropLast(1) after the loop removes the last comma before "]" is added.
                    selectedOptions = "$selectedOptions\"$label\","
                }
                properties["selected_options.list"] = selectedOptions.dropLast(1) + "]"
                properties["form_data"] = "null"
                viewModel.kpiEventQuickSurvey.service.trackEvent("Form Submitted", properties)
                navigate(QuickSurveyEvent.NavigateToSurveyResultScreen(viewModel.surveyItems.size, viewModel.getSelectedItems()))
            },
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = Dimens.spacingLarge,
                    top = Dimens.buttonTopPadding,
                    end = Dimens.buttonEdgePadding,
                    bottom = Dimens.buttonEdgePadding
                )
                .height(Dimens.buttonHeight)
                .testTag("QuickSurveyContinue"),
            isEnabled = viewModel.getSelectedItems().isNotEmpty(),
        ) {
            // Button label comes from the intro screen's continue string resource.
            Text(text = stringResource(R.string.intro_screen_continue))
        }
    }
}

// Lays out itemCount cells in rows of `columns` equally weighted cells
@Composable
fun QuickSurveyGrid(
    columns: Int,
    itemCount: Int,
    modifier: Modifier = Modifier,
    content: @Composable (Int) -> Unit
) {
    // Rows are stacked vertically; columns must be non-zero, since the row count divides by it.
    Column(modifier = modifier) {
        // Rounds the row count up; with 5 items and 2 columns, 5 / 2 = 2 and 5 mod 2 = 1, so there
        // are 3 rows.
        var rowCount = itemCount / columns
        if (itemCount.mod(columns) > 0) {
            rowCount++
        }
        // Each row covers the flat indices rowStart until rowStart + columns, so row 2 of the
        // example holds index 4 and one empty slot.
        for (rowIndex in 0 until rowCount) {
            val rowStart = rowIndex * columns
            // IntrinsicSize.Max gives the row the height of its tallest cell, so the fillMaxHeight
            // boxes, and the cards inside them, share one height.
            Row(modifier = Modifier.height(IntrinsicSize.Max)) {
                for (columnIndex in 0 until columns) {
                    val flatIndex = rowStart + columnIndex
                    // Every slot gets a Box with weight 1f, even past the end, so a short last row
                    // keeps each cell at 1/columns of the width.
                    Box(
                        modifier = Modifier.fillMaxWidth().fillMaxHeight().weight(1f)
                    ) {
                        // Indices at or beyond itemCount leave their Box empty, so content is only
                        // called with valid positions.
                        if (flatIndex < itemCount) {
                            content(flatIndex)
                        }
                    }
                }
            }
        }
    }
}

// ═════════════════════════════════════════
// Screen Content
// ═════════════════════════════════════════
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuickSurveyContent(viewModel: QuickSurveyViewModel, navigate: (QuickSurveyEvent) -> Unit) {
    // collectAsState makes the grid recompose when the view model emits a new uiState, for example
    // after a selection changes.
    val uiState = viewModel.uiState.collectAsState()
    // The navigation icon is whatever composable SurveyFooterLambda(navigate) returns, invoked
    // right away inside the top bar slot.
    AppScaffold(
        modifier = Modifier.background(MaterialTheme.screenBackgroundColor),
        topBar = {
            AppTopBar(navigationIcon = { SurveyFooterLambda(navigate)() })
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(top = innerPadding.calculateTopPadding(), bottom = innerPadding.calculateBottomPadding())
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .testTag("QuickSurveyContainer")
        ) {
            // weight(1f) gives this column the height left over in the outer column, so the
            // continue button that follows gets its own space after the survey card.
            Column(
                modifier = Modifier
                    .consumeWindowInsets(innerPadding)
                    .padding(
                        start = Dimens.spacingLarge,
                        top = Dimens.spacingLarge,
                        end = Dimens.spacingLarge,
                        bottom = innerPadding.calculateBottomPadding()
                    )
                    .verticalScroll(rememberScrollState())
                    .weight(1f)
            ) {
                // Rounded container that groups the title, the description and the item grid on
                // one background.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(Dimens.spacingLarge))
                        .background(MaterialTheme.containerBackground)
                ) {
                    // Headline for the survey, aligned to the start edge.
                    Text(
                        text = stringResource(R.string.lets_help_you_to_start),
                        modifier = Modifier
                            .padding(start = Dimens.iconSize, top = Dimens.spacingLarge, end = Dimens.iconSize)
                            .align(Alignment.Start)
                            .testTag("QuickSurveyTitle"),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    // Secondary description text; its bottom padding separates it from the grid.
                    Text(
                        text = stringResource(R.string.select_three_features_to_start_the_survey),
                        modifier = Modifier
                            .padding(
                                start = Dimens.iconSize,
                                top = Dimens.spacingLarge,
                                end = Dimens.iconSize,
                                bottom = Dimens.textBottomPadding
                            )
                            .align(Alignment.Start)
                            .testTag("QuickSurveyDescription"),
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The grid has two columns and one cell per entry in quickSurveyItemsList;
                    // each cell is built from the current uiState and the view model.
                    QuickSurveyGrid(
                        columns = 2,
                        itemCount = uiState.value.quickSurveyItemsList.size,
                        modifier = Modifier.padding(
                            start = Dimens.spacingMedium,
                            top = Dimens.spacingSmall,
                            end = Dimens.spacingMedium,
                            bottom = Dimens.spacingLarge
                        ),
                    ) { index ->
                        // A click selects the item while fewer than three are chosen, else clears
                        // it; the card redraws from the shared list.
                        SurveyItemsLambda(uiState, viewModel)(index)
                    }
                }
                // Adds blank space after the survey card inside the weighted column.
                Spacer(modifier = Modifier.size(Dimens.iconBoxSize))
            }
            // The continue button reads the same view model, so its enabled state and its payload
            // follow the current selection.
            QuickSurveyContinueButton(viewModel, navigate)
        }
    }
}

// ═════════════════════════════════════════
// List Item Card
// ═════════════════════════════════════════
@Composable
fun QuickSurveyListItem(surveyItemsModel: SurveyItemsModel, onClick: (SurveyItemsModel) -> Unit) {
    // Tapping anywhere on the card sends its model to onClick, the same callback the checkbox
    // uses, so the caller alone decides how the selection changes.
    MivaLorBaseCard(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(Dimens.spacingSmall)
            .background(MaterialTheme.cardBackgroundColor)
            .testTag("QuickSurveyListItemCard")
            .clickable { onClick(surveyItemsModel) }
            .shadow(elevation = Dimens.spacingLarge, spotColor = MaterialTheme.colorScheme.scrim),
        shape = RoundedCornerShape(Dimens.spacingSmall)
    ) {
        // SpaceBetween together with the weighted spacer puts the icon at the start of the row and
        // the checkbox at the end.
        Row(
            modifier = Modifier
                .padding(start = Dimens.spacingMedium, top = Dimens.spacingSmall, end = Dimens.spacingMedium)
                .testTag("QuickSurveyListContainer"),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Fixed-size rounded tile that centres the item icon vertically in the row.
            Box(
                modifier = Modifier
                    .size(Dimens.iconBoxSize)
                    .clip(RoundedCornerShape(Dimens.spacingSmall))
                    .background(MaterialTheme.iconBackground)
                    .align(Alignment.CenterVertically)
                    .testTag("QuickSurveyListItemIconBox"),
            ) {
                // The icon comes from the model's drawable id and is tinted with
                // onTertiaryContainer, so every icon takes one colour whatever its own colours
                // are.
                Image(
                    painter = painterResource(surveyItemsModel.surveyIcon),
                    contentDescription = stringResource(R.string.permission_image_icon),
                    modifier = Modifier.size(Dimens.iconSize).align(Alignment.Center).testTag("QuickSurveyListItemIcon"),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onTertiaryContainer),
                )
            }
            // Takes all free width between the icon tile and the checkbox.
            Spacer(modifier = Modifier.weight(1f))
            // The checkbox keeps no state of its own: it shows isSurveySelected, ignores the
            // boolean it is given and calls onClick, so it only changes when the caller supplies
            // an updated model.
            Checkbox(
                checked = surveyItemsModel.isSurveySelected,
                onCheckedChange = { onClick(surveyItemsModel) },
                modifier = Modifier.testTag("QuickSurveyListItemToggle")
            )
        }
        // The item's title from its string resource, below the icon row.
        Text(
            text = stringResource(surveyItemsModel.surveyTitle),
            modifier = Modifier
                .padding(
                    start = Dimens.spacingMedium,
                    top = Dimens.spacingMedium,
                    end = Dimens.spacingMedium,
                    bottom = Dimens.textBottomPadding
                )
                .align(Alignment.Start)
                .testTag("QuickSurveyListItemTitle"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
