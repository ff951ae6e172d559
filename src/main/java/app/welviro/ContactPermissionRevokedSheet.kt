/*
 * Shows a modal bottom sheet that asks the user to allow contact access again. The sheet has a
 * title, a description passed through formatBoldSegments, a list of steps and a button that calls
 * openSettings. ShowContactPermissionRevokedSheet puts ContactPermissionRevokedSheetContent inside
 * MivaLorModalBottomSheet and passes on the dismiss callback and sheet state. The content holds no
 * state of its own, and a button tap goes straight to the caller's callback.
 */
package app.welviro

import androidx.compose.foundation.layout.Column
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
import app.ui2.StepsList
import ui.common.annotatedStringResource
import app.ui2.bottomSheetHorizontalPadding
import com.att.mobilesecurity.R

/**
 * When the caller does not pass a state, rememberModalBottomSheetState creates one and keeps it
 * across recompositions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowContactPermissionRevokedSheet(
  onDismissRequest: () -> Unit,
  openSettings: () -> Unit,
  state: SheetState = rememberModalBottomSheetState(),
) {
  MivaLorModalBottomSheet(
    onDismissRequest = onDismissRequest,
    testTag = "contactPermissionRevokedSheet",
    modifier = Modifier,
    sheetState = state,
  ) {
    // Adds a fixed gap between the top of the sheet and the title.
    Spacer(modifier = Modifier.height(Dimens.Dp15))

    // The children are emitted with no container of their own, so their layout depends on the
    // scope the sheet body provides.
    ContactPermissionRevokedSheetContent(openSettings)
  }
}

@Composable
fun ContactPermissionRevokedSheetContent(openSettings: () -> Unit) {
  // The list order is the order StepsList shows the steps: settings first, then contacts, then
  // allow.
  val PAGES =
    arrayListOf(
      annotatedStringResource(R.string.settings),
      annotatedStringResource(R.string.contacts),
      annotatedStringResource(R.string.allow),
    )

  Text(
    text = stringResource(R.string.allow_contact_permission),
    modifier =
      Modifier.bottomSheetHorizontalPadding()
        .testTag("contactPermissionRevokedSheet Title"),
    color = MaterialTheme.colorScheme.onSurface,
    style = app.animation.FormatHelpers.getHeadlineTextStyle(MaterialTheme, currentComposer),
  )

  Spacer(modifier = Modifier.height(Dimens.Dp24))

  Text(
    text = stringResource(R.string.allow_contact_permission_setting_desc).formatBoldSegments(),
    modifier =
      Modifier.bottomSheetHorizontalPadding()
        .testTag("contactPermissionRevokedSheet Desc"),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    style = MaterialTheme.typography.bodyLarge,
  )

  // The horizontal padding of Dp40 indents the steps further than the title and description, which
  // use bottomSheetHorizontalPadding.
  Column(modifier = Modifier.padding(horizontal = Dimens.Dp40)) {
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    // Passes the same tag string as the sheet's testTag.
    StepsList(PAGES, "contactPermissionRevokedSheet")
    Spacer(modifier = Modifier.height(Dimens.Dp40_Alt))
  }

  // The onClick lambda is remembered with openSettings as its key, so it is recreated only when
  // the caller passes a different openSettings.
  MivaLorButton(
    modifier =
    Modifier.fillMaxWidth(1f)
        .bottomSheetHorizontalPadding()
        .padding(bottom = Dimens.SheetBottomPadding)
        .testTag("contactPermissionRevokedSheet openSetting"),
    onClick = remember(openSettings) { { openSettings() } },
  ) { MivaLorButtonLabel(stringResource(R.string.open_setting)) }
}
