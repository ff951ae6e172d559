/*
 * Draws the call-reporting bottom sheet: three top-level report choices, a sub-category list under
 * the nuisance choice, a description field and a submit button. Everything shown is read from
 * ObsaNexState, and every user action is passed to a callback without changing any state here. As
 * a result, a selection or an edit only appears once the caller supplies an updated state.
 * ReportOptionItem is the radio row shared by the top-level choices and the sub-categories.
 * SpamCategoryList picks at most one entry per known SpamCategory and shows them in a fixed order.
 */
package app.obsanex

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.att.mobilesecurity.R
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType
import app.ui2.MivaLorModalBottomSheet
import app.ui2.ClearableTextField
import app.ui2.Dimens
import ui.cards.PrimaryButton
import ui.cards.sheetElement

/**
 * Radio-style row of an icon and a label. A tap is routed by optionId: if it is non-null,
 * onOptionSelected receives that id; if it is null, onClick runs. The top-level choices leave
 * optionId null and pass onClick. The sub-categories pass an id and onOptionSelected. Test tags
 * are built from the label, so two rows with the same label get the same tags.
 */
@Composable
fun ReportOptionItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    label: String,
    onClick: () -> Unit = {},
    optionId: Int? = null,
    onOptionSelected: (Int) -> Unit = {}
) {
    // indication = null turns off the press ripple, so the only feedback for a tap is the icon
    // change after the caller updates the selected state.
    Row(
        modifier = modifier
            .testTag("${label}CategoryItem")
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    optionId?.let {
                        // onOptionSelected returns Unit, not null, so the elvis branch is skipped
                        // and onClick is not called whenever optionId is set.
                        onOptionSelected(it)
                    } ?: onClick()
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row does not track its own selection. Only the selected flag picks the filled or the
        // empty radio drawable.
        if (selected) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it with the
            // content color.
            Icon(
                painter = painterResource(id = R.drawable.active_armor_radio_button_selected),
                contentDescription = stringResource(R.string.calls_reporting_selected_option_description),
                modifier = Modifier.testTag("${label}CheckedRadioButtom"),
                tint = Color.Unspecified
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.active_armor_radio_button_unselected),
                contentDescription = stringResource(R.string.calls_reporting_unselected_option_description),
                modifier = Modifier.testTag("${label}UncheckedRadioButtom"),
                tint = Color.Unspecified
            )
        }

        // Dimens.Dp14 is the gap between the radio icon and the label.
        Text(
            modifier = Modifier
                .testTag("${label}LabelRadioButtom")
                .padding(start = Dimens.Dp14),
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Sheet for reporting a call. onReportCategorySelected receives the top-level HiyaSpamType, and
 * onSpamCategorySelected receives a nuisance sub-category id. ReportCallAction turns reportCall
 * and the follow-up sheet callbacks into the submit handler.
 */
@Composable
fun ReportCallBottomSheet(
    obsaNexState: ObsaNexState,
    sheetState: SheetState,
    onReportCategorySelected: (HiyaSpamType) -> Unit,
    onSpamCategorySelected: (Int) -> Unit,
    onDescriptionChanged: (String) -> Unit,
    reportCall: (SelectedNumber, Boolean) -> Unit,
    onDismissReportCallBottomSheet: () -> Unit,
    showBlockCallBottomSheet: (Boolean) -> Unit,
    showNotSpamBottomSheet: (Boolean) -> Unit,
    onNotSpamBottomSheetDismiss: () -> Unit = {}
) {
    // LaunchedEffect(Unit) runs once, when the sheet enters composition, and does not run again on
    // recomposition. Opening this sheet therefore always calls onNotSpamBottomSheetDismiss first.
    LaunchedEffect(Unit) {
        onNotSpamBottomSheetDismiss()
    }

    // Dismissing the sheet by swipe or by tapping outside goes only to
    // onDismissReportCallBottomSheet. No report is sent on that path.
    MivaLorModalBottomSheet(
        onDismissRequest = {
            onDismissReportCallBottomSheet()
        },
        testTag = "ReportCallBottomSheet",
        modifier = Modifier.fillMaxHeight(0.95f),
        sheetState = sheetState
    ) {
        // The vertical scroll keeps the submit button reachable when the nuisance sub-category
        // list is expanded on a short screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(Dimens.SheetTopSpacing))
            Text(
                modifier = Modifier
                    .sheetElement()
                    .fillMaxWidth()
                    .testTag("ChooseTypeTitle"),
                text = stringResource(R.string.calls_reporting_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall
            )

            Spacer(modifier = Modifier.height(Dimens.Dp40Alt))

            // The rows below read this list by index 0, 1 and 2, yet each onClick names its
            // HiyaSpamType directly. Reordering the list would move the labels and the selected
            // states but not the types that get reported.
            val reportCallOptions = listOf(
                CallReportOption(
                    title = stringResource(R.string.calls_reporting_spam),
                    callType = HiyaSpamType.NUISANCE
                ),
                CallReportOption(
                    title = stringResource(R.string.calls_reporting_fraud),
                    callType = HiyaSpamType.RISK
                ),
                CallReportOption(
                    title = stringResource(R.string.calls_reporting_not_spam),
                    callType = HiyaSpamType.NOT_SPAM
                )
            )
            // The zero padding adds no space. The outer horizontal Dp40Alt padding is the inset
            // shared by all three top-level rows.
            val reportOptionModifier: Modifier =
                Modifier
                    .padding(horizontal = 0.dp, vertical = 0.dp)
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.Dp40Alt)
            // The row shows as selected when selectedReportCategory equals NUISANCE. With any
            // other category, or none, all of its radio icons stay empty.
            ReportOptionItem(
                modifier = reportOptionModifier,
                selected = reportCallOptions[0].callType == obsaNexState.selectedReportCategory,
                label = reportCallOptions[0].title,
                onClick = {
                    onReportCategorySelected(HiyaSpamType.NUISANCE)
                }
            )
            // The sub-category block expands only under NUISANCE. If jaltaTecCategories is null,
            // the heading still shows with no options beneath it.
            if (obsaNexState.selectedReportCategory == HiyaSpamType.NUISANCE) {
                // Extra left padding (Dp78) lines the sub-category heading and rows up under the
                // label text of the row above, not under its radio icon.
                Spacer(modifier = Modifier.height(Dimens.Dp24))
                Column(
                    modifier = Modifier.padding(
                        start = Dimens.Dp78,
                        end = Dimens.Dp32
                    )
                ) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ChooseSpamCategoryTitle"),
                        text = stringResource(R.string.calls_reporting_choose_category_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(Dimens.Dp24))
                    // The categories list is passed separately, already unwrapped from null, so
                    // SpamCategoryList never has to handle a missing list.
                    obsaNexState.jaltaTecCategories?.let { jaltaTecCategories ->
                        SpamCategoryList(
                            obsaNexState,
                            jaltaTecCategories,
                            onSpamCategorySelected
                        )
                    }
                }
                // Both branches end with the same Dp40Alt gap, so the spacing before the risk row
                // does not depend on whether the block is expanded.
                Spacer(modifier = Modifier.height(Dimens.Dp40Alt))
            } else {
                Spacer(modifier = Modifier.height(Dimens.Dp40Alt))
            }

            // Risk row, the same pattern as above, with index 1 and HiyaSpamType.RISK.
            ReportOptionItem(
                modifier = reportOptionModifier,
                selected = reportCallOptions[1].callType == obsaNexState.selectedReportCategory,
                label = reportCallOptions[1].title,
                onClick = {
                    onReportCategorySelected(HiyaSpamType.RISK)
                }
            )
            Spacer(modifier = Modifier.height(Dimens.Dp40Alt))

            // Not-spam row. Picking it only sets the category. What happens on submit is decided
            // by ReportCallAction, which also receives showNotSpamBottomSheet.
            ReportOptionItem(
                modifier = reportOptionModifier,
                selected = reportCallOptions[2].callType == obsaNexState.selectedReportCategory,
                label = reportCallOptions[2].title,
                onClick = {
                    onReportCategorySelected(HiyaSpamType.NOT_SPAM)
                }
            )

            Spacer(modifier = Modifier.height(Dimens.Dp40Alt))
            // Set from the text field's focus changes through onFocusChanged below. The state is
            // kept with remember, so it lasts across recompositions of this sheet.
            var isClearFocused by remember {
                mutableStateOf(false)
            }
            // Input is limited to 150 characters. Every edit goes to onDescriptionChanged, and the
            // field always shows obsaNexState.description, so the text only changes once the
            // caller updates the state.
            ClearableTextField(
                modifier = Modifier
                    .padding(
                        start = Dimens.Dp24,
                        top = Dimens.DescriptionTopPadding,
                        end = Dimens.Dp24
                    )
                    .onFocusChanged { isClearFocused = it.isFocused },
                text = obsaNexState.description,
                label = stringResource(R.string.calls_reporting_provide_description_title),
                maxLength = 150,
                onTextChanged = { onDescriptionChanged(it) },
                testTag = "ProvideDescriptionInputText",
                height = Dimens.DescriptionFieldHeight,
                color = MaterialTheme.colorScheme.surface
            )
            // Weighted spacer placed between the description field and the submit button.
            Spacer(modifier = Modifier.weight(1f))
            // The click handler comes from ReportCallAction, built from the current obsaNexState
            // and the three callbacks. The button accepts taps only while submitEnabled is true,
            // so the state decides when a report can be sent.
            PrimaryButton(
                modifier = Modifier
                    .height(Dimens.ButtonHeight)
                    .fillMaxWidth()
                    .sheetElement()
                    .testTag("SubmitButton"),
                onClick = ReportCallAction(
                    obsaNexState,
                    showNotSpamBottomSheet,
                    showBlockCallBottomSheet,
                    reportCall
                ),
                enabled = obsaNexState.submitEnabled,
                content = SubmitButtons.SubmitButton
            )
            // Bottom spacing after the button, so it does not sit against the sheet edge.
            Spacer(modifier = Modifier.height(Dimens.SheetBottomSpacing))
        }
    }
}

/**
 * Shows the nuisance sub-categories as radio rows. Only entries whose callType is one of six
 * SpamCategory values are shown, always in this order: TELEMARKETER, SURVEY, ACCOUNT_SERVICES,
 * POLITICAL_CALL, NONPROFIT, GENERAL_SPAM. The order of the input list does not matter. For each
 * type, only the first matching entry is used. Example: given [SURVEY id 7, TELEMARKETER id 3,
 * SURVEY id 9] with selectedSpamCategoryId 7, the telemarketer row comes first and is unselected,
 * the survey row for id 7 is selected, and id 9 never appears. An empty list renders an empty
 * column.
 */
@Composable
fun SpamCategoryList(
    obsaNexState: ObsaNexState,
    jaltaTecCategories: List<CallCategoryItem>,
    onSpamCategorySelected: (Int) -> Unit
) {
    // The no-op clickable without a ripple takes taps that land in the gaps between rows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    // consumes clicks on the list itself
                }
            )
    ) {
        // Telemarketer and survey rows use categoryName from the list as the label. The later rows
        // use fixed string resources and ignore categoryName.
        jaltaTecCategories.firstOrNull { it.callType == SpamCategory.TELEMARKETER }?.let { spam ->
            ReportOptionItem(
                modifier = Modifier,
                selected = spam.categoryId == obsaNexState.selectedSpamCategoryId,
                label = spam.categoryName,
                optionId = spam.categoryId,
                onOptionSelected = onSpamCategorySelected
            )
            // Each row that is shown brings its own trailing gap, so a missing type leaves no
            // empty space behind.
            Spacer(modifier = Modifier.height(Dimens.Dp24))
        }
        jaltaTecCategories.firstOrNull { it.callType == SpamCategory.SURVEY }?.let { survey ->
            ReportOptionItem(
                modifier = Modifier,
                selected = survey.categoryId == obsaNexState.selectedSpamCategoryId,
                label = survey.categoryName,
                optionId = survey.categoryId,
                onOptionSelected = onSpamCategorySelected
            )
            Spacer(modifier = Modifier.height(Dimens.Dp24))
        }
        // Account-services row. Its label comes from a string resource, not from categoryName.
        jaltaTecCategories.firstOrNull { it.callType == SpamCategory.ACCOUNT_SERVICES }
            ?.let { account ->
                ReportOptionItem(
                    modifier = Modifier,
                    selected = account.categoryId == obsaNexState.selectedSpamCategoryId,
                    label = stringResource(R.string.calls_reporting_account_services_category),
                    optionId = account.categoryId,
                    onOptionSelected = onSpamCategorySelected
                )
                Spacer(modifier = Modifier.height(Dimens.Dp24))
            }
        // Political-call row, with a fixed string resource as its label.
        jaltaTecCategories.firstOrNull { it.callType == SpamCategory.POLITICAL_CALL }
            ?.let { political ->
                ReportOptionItem(
                    modifier = Modifier,
                    selected = political.categoryId == obsaNexState.selectedSpamCategoryId,
                    label = stringResource(R.string.calls_reporting_political_category),
                    optionId = political.categoryId,
                    onOptionSelected = onSpamCategorySelected
                )
                Spacer(modifier = Modifier.height(Dimens.Dp24))
            }
        // Non-profit row, also labeled from a string resource.
        jaltaTecCategories.firstOrNull { it.callType == SpamCategory.NONPROFIT }
            ?.let { nonProfit ->
                ReportOptionItem(
                    modifier = Modifier,
                    selected = nonProfit.categoryId == obsaNexState.selectedSpamCategoryId,
                    label = stringResource(R.string.calls_reporting_non_profit_category),
                    optionId = nonProfit.categoryId,
                    onOptionSelected = onSpamCategorySelected
                )
                Spacer(modifier = Modifier.height(Dimens.Dp24))
            }
        // The general-spam row is always last and has no trailing spacer. The Dp40Alt spacer in
        // ReportCallBottomSheet provides the gap below it.
        jaltaTecCategories.firstOrNull { it.callType == SpamCategory.GENERAL_SPAM }
            ?.let { generalSpam ->
                ReportOptionItem(
                    modifier = Modifier,
                    selected = generalSpam.categoryId == obsaNexState.selectedSpamCategoryId,
                    label = stringResource(R.string.calls_reporting_others_category),
                    optionId = generalSpam.categoryId,
                    onOptionSelected = onSpamCategorySelected
                )
            }
    }
}
