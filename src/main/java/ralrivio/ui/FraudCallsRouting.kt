/*
 * Renders an expandable card for choosing how calls in one category are routed: allowed, sent to
 * voicemail or blocked. Tapping the status row opens a routing sheet once routing access is
 * granted; otherwise it requests access. Choosing voicemail or block either applies the status at
 * once or raises a confirmation sheet, depending on a stored preference. Three remembered flags
 * decide which sheet is composed, and every status change goes through
 * viewModel.setCategoryStatus.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaStatus
import calls.CallCategoryItem
import calls.CallsViewModel
import calls.StatusRow
import design.ActiveArmorExpandableCard
import app.ui2.Dimens
import design.cardContent
import theme.bodyTextStyle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun FraudCallsRouting(
  modifier: Modifier,
  category: CallCategoryItem?,
  viewModel: CallsViewModel,
): Unit {
  // Remembered so the flag survives recomposition; true composes the routing sheet, and every
  // routing callback resets it to false.
  val showSheet: MutableState<Boolean> = remember { mutableStateOf(value = false) }

  // With skipPartiallyExpanded set, this sheet and both confirmation sheets open fully expanded,
  // with no half-height stop.
  val routingSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

  val showVoicemailDialog: MutableState<Boolean> = remember { mutableStateOf(value = false) }

  val voicemailSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

  val showBlockDialog: MutableState<Boolean> = remember { mutableStateOf(value = false) }

  val blockSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

  if (showSheet.value) {
    // Each callback clears showSheet after acting, so a confirmation flag raised here makes its
    // sheet replace the routing sheet on the next recomposition.
    com.google.android.gms.iid.b_2.a(sheetState = routingSheetState,
        onAllow = {
      val selected = category?.category?.status
      if (selected != HiyaStatus.ALLOW) {
        // Skipped when the status is already ALLOW; a null category gives a null status, which
        // differs from ALLOW, so the call still happens.
        viewModel.setCategoryStatus(HiyaStatus.ALLOW)
      }
      showSheet.value = false
    }, onVoicemail = {
      val selected = category?.category?.status
      if (selected != HiyaStatus.VOICEMAIL) {
        // A stored true skips the confirmation sheet.
        val doNotShowVoicemailSheet =
            viewModel.settingsStore.prefs.getBoolean("is_need_to_show_send_to_voicemail_dialog", false)
        // With the false default passed above, a missing value leads to the confirmation sheet
        // rather than an immediate change.
        if (doNotShowVoicemailSheet) {
          viewModel.setCategoryStatus(HiyaStatus.VOICEMAIL)
        } else {
          showVoicemailDialog.value = true
        }
      }
      showSheet.value = false
    }, onBlock = {
      val selected = category?.category?.status
      if (selected != HiyaStatus.BLOCK) {
        // A stored true skips the confirmation sheet.
        val doNotShowBlockSheet =
            viewModel.settingsStore.prefs.getBoolean("is_need_to_show_block_calls_confirm_dialog", false)
        if (doNotShowBlockSheet) {
          viewModel.setCategoryStatus(HiyaStatus.BLOCK)
        } else {
          showBlockDialog.value = true
        }
      }
      showSheet.value = false
    }, dismissSheet = {
      showSheet.value = false
    })
  }

  // The status is set only from confirmVoicemailNeeded; dismissing just clears the flag and leaves
  // the status unchanged.
  if (showVoicemailDialog.value) {
    viewModel.onSendToVoicemailDialogShown()

    ShowVoicemailNeededSheet(sheetState = voicemailSheetState,
        setDoNotShowAgain = viewModel::dontShowSendToVoicemailDialog,
        dismissSheet = {
      showVoicemailDialog.value = false
    }, confirmVoicemailNeeded = {
      viewModel.setCategoryStatus(HiyaStatus.VOICEMAIL)
      showVoicemailDialog.value = false
    })
  }

  // Works like the voicemail confirmation: onConfirmSheet sets BLOCK, while dismissSheet only
  // hides the sheet.
  if (showBlockDialog.value) {
    viewModel.onBlockCallsConfirmDialogShown()

    showKeepAnEyeSheet(sheetState = blockSheetState,
        setDoNotShowAgain = viewModel::dontShowBlockCallsConfirmDialog,
        onConfirmSheet = {
      viewModel.setCategoryStatus(HiyaStatus.BLOCK)
      showBlockDialog.value = false
    }, dismissSheet = {
      showBlockDialog.value = false
    })
  }

  val sectionHeader: String = stringResource(id = R.string.fraud_calls_routing_title)
  // Falls back to an empty subtext when no category is given.
  val sectionDescription = category?.formattedCategoryName ?: ""
  // A click on the card reports the resolved title and the new expanded value to the view model.
  ActiveArmorExpandableCard(text = R.string.fraud_calls_routing_title, subText = sectionDescription, testTag =
      "FraudCallsRouting", modifier = modifier, onClickAction = {
    viewModel.onCardExpandedChanged(sectionHeader, it)
  }, expandedComposable = {
    val msg: String = stringResource(id = R.string.fraud_calls_routing_description)
    Text(text = msg, modifier = Modifier.fillMaxWidth().cardContent().testTag(tag =
        "FraudCallsRoutingDescriptionText"), style = MaterialTheme.bodyTextStyle)

    Spacer(modifier = Modifier.height(Dimens.SectionSpacing))

    HorizontalDivider(modifier = Modifier.fillMaxWidth().cardContent())

    StatusRow(action = {
      if (viewModel.routingAccess.isGranted()) {
        // Without granted access this tap only requests access, and no sheet appears.
        showSheet.value = true
      } else {
        viewModel.requestRoutingAccess(true)
      }
    }, title = stringResource(id = R.string.fraud_calls_routing_title), subText =
        category?.formattedCategoryName ?: "", testTag =
        "FraudCallsRoutingStatusRow", modifier = Modifier.fillMaxWidth())
  })
}
