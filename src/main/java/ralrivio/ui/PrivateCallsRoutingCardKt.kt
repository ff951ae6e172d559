/*
 * Renders an expandable card for private-caller routing, with a description, a divider and a
 * status row whose action is a PrivateCallsStatusAction. That action sets toggleAction, which
 * makes this function compose b_2.a with allow, voicemail, block and dismiss callbacks. Allow
 * updates the category at once. Voicemail and block either update at once or raise a confirmation
 * sheet, depending on a stored boolean. Three remembered flags track which overlay is up, and each
 * callback clears its own flag so the overlay is gone on the next recomposition.
 */
package ralrivio.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.TypographyHelpers
import app.calls.dashboard.ActionCard
import app.calls.dashboard.CallCategory2
import app.calls.dashboard.ElroRioDashboardPresenter
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui2.ExpandableCard
import app.ui2.withStartPadding
import com.att.mobilesecurity.R
import com.google.android.gms.iid.b_2
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaStatus

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivateCallsRoutingCard(modifier: Modifier, privateCategory: CallCategory2?, viewModel: ElroRioDashboardPresenter) {
    // PrivateCallsStatusAction sets this to true, and every b_2.a callback resets it to false.
    val toggleAction = remember { mutableStateOf(false) }
    val privateDefaultActionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showVoicemailDialog = remember { mutableStateOf(false) }
    val voicemailConfirmationState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showBlockedDialog = remember { mutableStateOf(false) }
    val blockedConfirmationState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (toggleAction.value) {
        b_2.a(
            state = privateDefaultActionSheetState,
            onAllow = {
                if (privateCategory?.category?.status != HiyaStatus.ALLOW) {
                    viewModel.updatePrivateCategory(HiyaStatus.ALLOW)
                }
                toggleAction.value = false
            },
            onVoicemail = {
                if (privateCategory?.category?.status != HiyaStatus.VOICEMAIL) {
                    // An absent key reads as false, so the confirmation sheet is shown; only a
                    // stored true applies VOICEMAIL without asking.
                    val showWarningVoicemail = viewModel.dialogSettings.sharedPreferences
                        .getBoolean("is_need_to_show_send_to_voicemail_dialog", false)
                    if (showWarningVoicemail) {
                        viewModel.updatePrivateCategory(HiyaStatus.VOICEMAIL)
                    } else {
                        // The sheet appears on the next recomposition, and the routing choices are
                        // closed in this same callback.
                        showVoicemailDialog.value = true
                    }
                }
                toggleAction.value = false
            },
            onBlock = {
                if (privateCategory?.category?.status != HiyaStatus.BLOCK) {
                    // Same gate as the voicemail path, but with its own key and the BLOCK status.
                    val showWarningBlocked = viewModel.dialogSettings.sharedPreferences
                        .getBoolean("is_need_to_show_block_calls_confirm_dialog", false)
                    if (showWarningBlocked) {
                        viewModel.updatePrivateCategory(HiyaStatus.BLOCK)
                    } else {
                        showBlockedDialog.value = true
                    }
                }
                toggleAction.value = false
            },
            onDismiss = {
                toggleAction.value = false
            }
        )
    }
    // This event call sits in the composition body, so it runs on every recomposition while the
    // flag stays true, not only once.
    if (showVoicemailDialog.value) {
        viewModel.showVoicemailConfirmationEvent()
        // Confirming applies VOICEMAIL and dismissing leaves the status unchanged; both paths
        // clear the flag.
        showKeepAnEyeVoicemailConfirmationSheet(
            state = voicemailConfirmationState,
            onDontShowThisAgain = viewModel::dontShowSendToVoicemailDialog,
            onDismiss = {
                showVoicemailDialog.value = false
            },
            onConfirm = {
                viewModel.updatePrivateCategory(HiyaStatus.VOICEMAIL)
                showVoicemailDialog.value = false
            }
        )
    }
    // Mirrors the voicemail branch for BLOCK, with its own event, sheet state and opt-out
    // callback.
    if (showBlockedDialog.value) {
        viewModel.showBlockedCallNotificationEvent()
        showKeepAnEyeBlockedConfirmationSheet(
            state = blockedConfirmationState,
            onDontShowThisAgain = viewModel::dontShowBlockCallsConfirmDialog,
            onDismiss = {
                showBlockedDialog.value = false
            },
            onConfirm = {
                viewModel.updatePrivateCategory(HiyaStatus.BLOCK)
                showBlockedDialog.value = false
            }
        )
    }
    // The resolved header text, not the literal "PrivateCallsRouting" tag, is what
    // onRalriVioAccordionToggled receives as the card identifier.
    val testTag = AppUtils.getString2(R.string.call_feature_call_routing_private_caller)
    // A null category shows an empty label, both here and in the status row below.
    val currentStatus = privateCategory?.formattedCollapsedStatusName ?: ""
    ExpandableCard(
        headerString = R.string.call_feature_call_routing_private_caller,
        labelText = currentStatus,
        testTag = "PrivateCallsRouting",
        modifier = modifier.testTag("PrivateCallsRoutingExpandableCard"),
        onExpandStateChange = { groupExpanded ->
            viewModel.onRalriVioAccordionToggled(testTag, groupExpanded)
        },
    ) {
        Text(
            AppUtils.getString2(R.string.private_calls_routing_description),
            modifier =
            Modifier.fillMaxWidth()
                .withStartPadding()
                .testTag("PrivateCallsRoutingDescriptionText"),
            style = TypographyHelpers.getTitleTextStyle(MaterialTheme),
        )
        Spacer(Modifier.height(Dimens.Dp18))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().withStartPadding(),
        )
        // Section - status
        ActionCard(
            action = PrivateCallsStatusAction(toggleAction, viewModel),
            headerString = AppUtils.getString2(R.string.call_feature_call_routing_private_caller),
            labelText = privateCategory?.formattedCollapsedStatusName ?: "",
            testTag = "PrivateCallsRoutingStatusRow"
        )
    }
}
