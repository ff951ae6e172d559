/*
 * Builds the expandable card where the user picks how spam calls are routed: allow, block,
 * voicemail, or custom per-category handling. The selected entry comes from CallPreferenceState
 * through toRoutingOption, which picks by position in the four-entry option list, so the list
 * order and that mapping must stay in step. Remembered local flags decide which bottom sheets are
 * composed. Tapping a category in CategoryList hands it to the view model and opens the routing
 * sheet, whose actions can lead to the voicemail or block confirmation sheets. Actions that change
 * settings first pass ensureSetupComplete, which asks for setup and refuses while setup is
 * unfinished.
 */
package ralrivio.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import com.google.android.gms.iid.b_2
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaStatus
import app.ui2.Dimens
import app.ui2.ExpandableCard
import app.ui2.withStartPadding
import app.util.unboxOrFalse
import app.calls.dashboard.ActionCard
import app.calls.dashboard.CallCategory
import app.calls.dashboard.CallPreferenceState
import app.calls.dashboard.ElroRioViewModel

/**
 * Composes the spam routing card and the sheets it can open. Each sheet is shown only while its
 * remembered flag is true, so clearing the flag inside a callback removes the sheet on the next
 * recomposition.
 */
@Composable
fun JaltaTecRoutingCard(
    viewModel: ElroRioViewModel,
    preferenceState: CallPreferenceState,
    ralriVioUIState: RalriVioUIState,
    modifier: Modifier = Modifier
) {
    // While true, the routing sheet built with jaltaTecRoutingSheetState is composed.
    // CategoryList's callback sets it to true.
    var showJaltaTecRoutingSheet by remember { mutableStateOf(false) }
    val jaltaTecRoutingSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Each confirmation sheet is composed while either its confirmation flag or its success flag
    // is set. The two flags pick different branches in onYesDeleteCallHistory.
    var showVoicemailConfirmationDialog by remember { mutableStateOf(false) }
    var showVoicemailSuccessOrDissapointedDialog by remember { mutableStateOf(false) }
    val voicemailConfirmationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    var showBlockCallsConfirmationDialog by remember { mutableStateOf(false) }
    var showBlockCallsSuccessDialog by remember { mutableStateOf(false) }
    val blockCallsConfirmationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    var isSpamInitiallyExpanded by remember { mutableStateOf(false) }
    val spamSectionState by viewModel.spamTextStateFlow.collectAsState()

    // The order is fixed: toRoutingOption reads index 0 as allow, 1 as block, 2 as voicemail and 3
    // as custom. Reordering these entries changes which row shows as selected.
    val jaltaTecRoutingOptions = listOf(
        SpamRoutingEntry(stringResource(R.string.spam_calls_routing_allow), VoicemailPolicyMode.ALLOW_ALL),
        SpamRoutingEntry(stringResource(R.string.spam_calls_routing_block), VoicemailPolicyMode.BLOCK_ALL),
        SpamRoutingEntry(stringResource(R.string.spam_calls_routing_voicemail), VoicemailPolicyMode.VOICEMAIL_ALL),
        SpamRoutingEntry(stringResource(R.string.spam_calls_routing_custom), VoicemailPolicyMode.CUSTOM),
    )
    // Recomputed from preferenceState on every recomposition, so the radio selection always starts
    // from the stored preference.
    var selectedOption = preferenceState.toRoutingOption(jaltaTecRoutingOptions)

    if (showJaltaTecRoutingSheet) {
        b_2.a(
            jaltaTecRoutingSheetState,
            {
                // Compares the selected category's current status with HiyaStatus.ALLOW, so
                // tapping allow on a category that is already allowed sends no update.
                val isAlreadyAllowed = ralriVioUIState.selectedSpamCategory?.category?.status == HiyaStatus.ALLOW
                if (!isAlreadyAllowed) {
                    viewModel.updateSpamCategory(HiyaStatus.ALLOW)
                }
                showJaltaTecRoutingSheet = false
            },
            {
                val isAlreadySentToVoicemail = ralriVioUIState.selectedSpamCategory?.category?.status == HiyaStatus.VOICEMAIL
                if (!isAlreadySentToVoicemail) {
                    // A stored true for this key applies voicemail at once. A false or missing
                    // value, since false is the default, opens the confirmation sheet instead.
                    if (viewModel.preferences.sharedPreferences.getBoolean("is_need_to_show_send_to_voicemail_dialog", false)) {
                        viewModel.updateSpamCategory(HiyaStatus.VOICEMAIL)
                    } else {
                        showVoicemailConfirmationDialog = true
                    }
                }
                showJaltaTecRoutingSheet = false
            },
            {
                val isAlreadyBlock = ralriVioUIState.selectedSpamCategory?.category?.status == HiyaStatus.BLOCK
                if (!isAlreadyBlock) {
                    // Works like the voicemail branch. A stored true blocks the category directly;
                    // otherwise the block confirmation sheet is shown first.
                    if (viewModel.preferences.sharedPreferences.getBoolean("is_need_to_show_block_calls_confirm_dialog", false)) {
                        viewModel.updateSpamCategory(HiyaStatus.BLOCK)
                    } else {
                        showBlockCallsConfirmationDialog = true
                    }
                }
                showJaltaTecRoutingSheet = false
            },
            {
                // Flips the flag. Because this block is composed only while the flag is true, the
                // flip always closes the sheet.
                showJaltaTecRoutingSheet = !showJaltaTecRoutingSheet
            }
        )
    }

    if (showVoicemailConfirmationDialog || showVoicemailSuccessOrDissapointedDialog) {
        // Runs in the composition body, so the view model is called on every recomposition while
        // either voicemail flag is set, not only once.
        viewModel.onShowVoicemailResetCallHistoryConfirmationSheet()
        VoicemailResetCallHistoryConfirmationSheet(
            sheetState = voicemailConfirmationSheetState,
            onDontShow = viewModel::dontShowSendToVoicemailDialog,
            onNotNow = {
                showVoicemailConfirmationDialog = false
                showVoicemailSuccessOrDissapointedDialog = false
                selectedOption = preferenceState.toRoutingOption(jaltaTecRoutingOptions)
            },
            onYesDeleteCallHistory = {
                if (showVoicemailSuccessOrDissapointedDialog) {
                    // In the success branch the whole list is switched to voicemail, unless the
                    // preference is already VOICEMAIL. For example, from BLOCKED it calls
                    // updateAllCategories(VOICEMAIL), but from VOICEMAIL nothing is sent.
                    if (preferenceState != CallPreferenceState.VOICEMAIL) {
                        viewModel.updateAllCategories(HiyaStatus.VOICEMAIL)
                    }
                    showVoicemailSuccessOrDissapointedDialog = false
                } else {
                    // In the plain confirmation branch only the tapped spam category changes, and
                    // only its flag is cleared.
                    viewModel.updateSpamCategory(HiyaStatus.VOICEMAIL)
                    showVoicemailConfirmationDialog = false
                }
            }
        )
    }

    if (showBlockCallsConfirmationDialog || showBlockCallsSuccessDialog) {
        viewModel.onShowBlockCallsResetCallHistoryConfirmationSheet()
        BlockCallsResetCallHistoryConfirmationSheet(
            sheetState = blockCallsConfirmationSheetState,
            onDontShow = viewModel::dontShowBlockCallsConfirmDialog,
            onNotNow = {
                showBlockCallsConfirmationDialog = false
                showBlockCallsSuccessDialog = false
                selectedOption = preferenceState.toRoutingOption(jaltaTecRoutingOptions)
            },
            onYesDeleteCallHistory = {
                if (showBlockCallsSuccessDialog) {
                    // The block sheet mirrors the voicemail sheet. The success branch blocks all
                    // categories unless the preference is already BLOCKED; otherwise only the
                    // selected category is blocked.
                    if (preferenceState != CallPreferenceState.BLOCKED) {
                        viewModel.updateAllCategories(HiyaStatus.BLOCK)
                    }
                    showBlockCallsSuccessDialog = false
                } else {
                    viewModel.updateSpamCategory(HiyaStatus.BLOCK)
                    showBlockCallsConfirmationDialog = false
                }
            }
        )
    }
    val jaltaTecRoutingCardTitle = stringResource(R.string.spam_calls_routing_title)
    // Overwritten from the UI state on every recomposition. The card's expansion therefore follows
    // ralriVioUIState, not the remembered value.
    isSpamInitiallyExpanded = ralriVioUIState.isSpamInitiallyExpanded
    // setupNeeded is nullable, and the check uses == true, so a missing callsState falls back to
    // the preference's own status text.
    val setupNeeded = spamSectionState.callsState?.isJaltaTecSetupNeeded
    val statusText = if (setupNeeded == true) {
        stringResource(R.string.spam_calls_setup_needed)
    } else {
        stringResource(preferenceState.statusText)
    }
    // This is the same setup flag that picks the subtitle, here turned into the card's alert
    // marker.
    val contactsSetupNeeded = spamSectionState.callsState?.isJaltaTecSetupNeeded.unboxOrFalse()
    ExpandableCard(
        titleRes = R.string.spam_calls_routing_title,
        testTag = "JaltaTecRoutingExpandableCard",
        subtitle = statusText,
        hasAlert = contactsSetupNeeded,
        modifier = modifier,
        isExpanded = isSpamInitiallyExpanded,
        onExpandedChange = { expanded ->
            viewModel.onRalriVioAccordionToggled(jaltaTecRoutingCardTitle, expanded)
            viewModel.ralriVioState.value = viewModel.ralriVioState.value.copy(isSpamInitiallyExpanded = !isSpamInitiallyExpanded)
            viewModel.clearCallLogCategories()
        }
    ) {
        Text(
            text = stringResource(R.string.spam_calls_routing_description),
            modifier = Modifier
                .fillMaxWidth()
                .withStartPadding()
                .testTag("JaltaTecRoutingDescriptionText"),
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(Dimens.Dp18))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().withStartPadding()
        )
        Spacer(modifier = Modifier.height(Dimens.Dp18))
        Text(
            text = stringResource(R.string.spam_calls_routing_title),
            modifier = Modifier
                .fillMaxWidth()
                .withStartPadding()
                .testTag("JaltaTecRoutingTitleExpandedText"),
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(Dimens.Dp10))

        jaltaTecRoutingOptions.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .withStartPadding()
                    .padding(vertical = Dimens.Dp8)
                    .testTag("JaltaTecRoutingRadioButtonRow")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { viewModel.ensureSetupComplete() && selectOptionSelectStateState(option, preferenceState, viewModel, showBlockCallsSuccessDialog, showVoicemailSuccessOrDissapointedDialog) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // toRoutingOption returns an element of this same list, so exactly one row matches
                // the selection.
                val isSelected = selectedOption == option
                Icon(
                    painter = painterResource(
                        if (isSelected) R.drawable.active_armor_radio_button_selected
                        else
                            R.drawable.active_armor_radio_button_unselected
                    ),
                    contentDescription = if (isSelected) "Selected option" else "Unselected option",
                    modifier = Modifier.testTag("${option.title}JaltaTecRoutingRadioButton"),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(Dimens.RadioButtonLabelSpacing))
                Text(
                    text = option.title,
                    modifier = Modifier.testTag("${option.title}JaltaTecRoutingRadioButtonLabel"),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }

        // The category list appears only when the selection resolves to CUSTOM. That is the case
        // for a CUSTOM preference and for any state toRoutingOption does not list.
        if (selectedOption.option == VoicemailPolicyMode.CUSTOM) {
            CategoryList(
                ralriVioUIState.spamCategoriesMap,
                viewModel,
                onSelectStateState = { showJaltaTecRoutingSheet = true },
            )
            Spacer(modifier = Modifier.height(Dimens.CategoryListSpacing))

            Text(
                text = stringResource(R.string.spam_calls_routing_political_calls),
                modifier = Modifier
                    .fillMaxWidth()
                    .withStartPadding()
                    .testTag("JaltaTecRoutingCategoryExplanation"),
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(Dimens.Dp8))
        }

        Spacer(modifier = Modifier.height(Dimens.Dp10))
    }
}

/**
 * Draws one ActionCard per non-null category, in the map's iteration order, with a divider above
 * every card except the one at index 0.
 */
@Composable
fun CategoryList(
    spamCategoriesMap: Map<HiyaCallCategoryId, CallCategory?>,
    viewModel: ElroRioViewModel,
    onSelectStateState: () -> Unit
) {
    val categories = spamCategoriesMap.values
    // The index counts null values too. With values [null, A, B], A is at index 1 and gets a
    // divider above it.
    categories.forEachIndexed { index, category ->
        if (category != null) {
            if (index == 0) {
                ActionCard(
                    title = category.formattedCategoryName,
                    subtitle = category.formattedCollapsedStatusName,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        if (viewModel.ensureSetupComplete()) {
                            // The category is handed to the view model before the sheet flag is
                            // raised. Both steps are skipped while setup is incomplete.
                            viewModel.selectSpamCategory(category)
                            onSelectStateState()
                        }
                    },
                    contentPadding = PaddingValues(start = Dimens.Dp53, top = Dimens.Dp12, end = Dimens.Dp16, bottom = Dimens.Dp12),
                    testTag = "JaltaTecRoutingCategoryRow",
                )
            } else {
                // The divider uses the same start and end insets as the card's content padding, so
                // it lines up with the card text.
                HorizontalDivider(
                    modifier = Modifier.padding(start = Dimens.Dp53, end = Dimens.Dp16)
                )
                ActionCard(
                    title = category.formattedCategoryName,
                    subtitle = category.formattedCollapsedStatusName,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        if (viewModel.ensureSetupComplete()) {
                            viewModel.selectSpamCategory(category)
                            onSelectStateState()
                        }
                    },
                    contentPadding = PaddingValues(start = Dimens.Dp53, top = Dimens.Dp12, end = Dimens.Dp16, bottom = Dimens.Dp12),
                    testTag = "JaltaTecRoutingCategoryRow",
                )
            }
        }
    }
}

// Returns false and asks the view model to prompt for setup while setup is still incomplete.
fun ElroRioViewModel.ensureSetupComplete(): Boolean {
    // onSetupRequired(true) is called on every refused attempt, so each tap during incomplete
    // setup asks again.
    if (!setupChecker.isSetupComplete()) {
        onSetupRequired(true)
        return false
    }
    return true
}

/**
 * Maps a preference to the routing entry by position. For example, BLOCKED returns options[1], the
 * block entry with BLOCK_ALL. Any state not listed falls back to options[3], the custom entry. A
 * list shorter than four throws IndexOutOfBoundsException.
 */
fun CallPreferenceState.toRoutingOption(options: List<SpamRoutingEntry>): SpamRoutingEntry =
    when (this) {
        CallPreferenceState.ALLOW -> options[0]
        CallPreferenceState.BLOCKED -> options[1]
        CallPreferenceState.VOICEMAIL -> options[2]
        CallPreferenceState.CUSTOM -> options[3]
        else -> options[3]
    }
