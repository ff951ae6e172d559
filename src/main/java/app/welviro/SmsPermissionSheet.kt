/*
 * Shows a modal bottom sheet that asks the user to allow SMS access. The sheet has a title, a
 * description passed through formatBoldSegments and an allow button that calls positiveAction.
 * SmsPermissionBottomSheet puts SmsPermissionSheetContent inside MivaLorModalBottomSheet and
 * passes on the dismiss callback and sheet state. Unlike the contact sheet, it shows no list of
 * steps.
 */
package app.welviro

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import androidx.compose.ui.res.stringResource
import alerts.formatBoldSegments
import app.ui2.MivaLorButton
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.bottomSheetHorizontalPadding
import com.att.mobilesecurity.R

/**
 * The children are emitted with no container of their own, so the caller's layout decides how they
 * are arranged.
 */
@Composable
fun SmsPermissionSheetContent(positiveAction: () -> Unit) {
  Text(
    text = stringResource(R.string.allow_sms_permission),
    modifier =
      Modifier.bottomSheetHorizontalPadding()
        .testTag("smsPermissionSheet Title"),
    color = MaterialTheme.colorScheme.onSurface,
    style = app.animation.FormatHelpers.getHeadlineTextStyle(MaterialTheme, currentComposer),
  )

  Spacer(modifier = Modifier.height(Dimens.Dp24))

  Text(
    text = stringResource(R.string.allow_sms_permission_desc).formatBoldSegments(),
    modifier =
      Modifier.bottomSheetHorizontalPadding()
        .testTag("smsPermissionSheet Desc"),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    style = MaterialTheme.typography.bodyLarge,
  )

  // Leaves space between the description and the button.
  Spacer(modifier = Modifier.height(Dimens.Dp40_Alt))

  // The onClick lambda is remembered with positiveAction as its key, so the button gets the same
  // lambda until the caller passes a new positiveAction.
  MivaLorButton(
    modifier = Modifier.fillMaxWidth(1f)
        .bottomSheetHorizontalPadding()
        .padding(bottom = Dimens.SheetBottomPadding)
        .testTag("smsPermissionSheet Button"),
    onClick = remember(positiveAction) { { positiveAction() } },
  ) { MivaLorButtonLabel(stringResource(R.string.allow)) }
}

/**
 * When the caller does not pass a state, a remembered sheet state is created for it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmsPermissionBottomSheet(
  onDismissRequest: () -> Unit,
  positiveAction: () -> Unit,
  state: SheetState = rememberModalBottomSheetState(),
) {
  MivaLorModalBottomSheet(
    onDismissRequest = onDismissRequest,
    testTag = "smsPermissionSheet",
    modifier = Modifier,
    sheetState = state,
  ) {
    // Adds a fixed gap above the title, the same as the contact sheet.
    Spacer(modifier = Modifier.height(Dimens.Dp15))

    SmsPermissionSheetContent(positiveAction)
  }
}
