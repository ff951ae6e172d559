/*
 * Renders a modal bottom sheet that reports the state of a contacts sync, choosing a spinner or
 * icon, a title, a description and buttons from the single ContactsSyncState passed in. Every
 * visual choice is derived from event alone, so passing a different state recomposes the sheet
 * with new content. The caller owns visibility: dismissing the sheet, tapping the primary button
 * and tapping the secondary button all call closeBottomSheet, except that for
 * PermissionNeededInSettings the primary button calls openSettings instead. No state is held here
 * beyond what sheetState carries.
 */
package app.contacts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.resources.getString2
import app.semantics.bottomSheetSemantics
import app.ui2.MivaLorButton
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.ToneButton
import app.ui2.withHorizontalPadding as horizontalPadding
import com.att.mobilesecurity.R

@Composable
fun MyContactsBottomSheet(
    sheetState: SheetState,
    event: ContactsSyncState,
    closeBottomSheet: () -> Unit,
    openSettings: () -> Unit
) {
    // Swiping the sheet away or tapping outside it goes through closeBottomSheet, the same path as
    // the OK button; mergeDescendants = false keeps the title, text and buttons as separate
    // accessibility nodes.
    MivaLorModalBottomSheet(
        onDismissRequest = { closeBottomSheet() },
        testTag = "MyContactsBottomSheet",
        modifier = Modifier.semantics(mergeDescendants = false) { bottomSheetSemantics() },
        sheetState = sheetState
    ) {
        // This when has no else, so it must name every ContactsSyncState and adding a state fails
        // compilation until a size is chosen here; the spinner and success check share the larger
        // Dp60 size while every error or permission state uses Dp42.
        val iconSize = when (event) {
            ContactsSyncState.Uploading ->
                Dimens.Dp60
            ContactsSyncState.UploadFailed, ContactsSyncState.NoContactsFound,
            ContactsSyncState.SyncError, ContactsSyncState.PermissionNeeded,
            ContactsSyncState.PermissionNeededInSettings ->
                Dimens.Dp42
            ContactsSyncState.Uploaded -> Dimens.Dp60
        }

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(vertical = Dimens.Dp32)
        ) {
            Spacer(Modifier.height(Dimens.SheetTopSpacing))
            // Only Uploading shows an indeterminate spinner in the theme's primary color; every
            // other state shows a static drawable.
            if (event == ContactsSyncState.Uploading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(iconSize)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = Dimens.Dp2
                )
            } else {
                // Uploaded gets the checkmark; every other state reaching this branch, including
                // both permission states, gets the caution triangle.
                val imageId = if (event == ContactsSyncState.Uploaded) R.drawable.active_armor_blue_checkmark
                else R.drawable.ic_caution_triangle
                // Color.Unspecified disables tinting so the drawable keeps its own colors.
                Icon(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalPadding()
                        .height(iconSize)
                        .width(iconSize)
                        .align(Alignment.CenterHorizontally),
                    painter = painterResource(id = imageId),
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            }
            Spacer(Modifier.height(Dimens.Dp50))

            // Unlike iconSize, this when has an else, so SyncError and any state added later fall
            // back to the upload-failed title; for example SyncError shows
            // my_contacts_upload_failed_title, and both permission states share one title.
            val title = when (event) {
                ContactsSyncState.UploadFailed -> R.string.my_contacts_upload_failed_title
                ContactsSyncState.Uploaded -> R.string.my_contacts_uploaded_title
                ContactsSyncState.Uploading -> R.string.my_contacts_uploading_title
                ContactsSyncState.NoContactsFound ->
                    R.string.my_contacts_upload_no_contacts_found_title
                ContactsSyncState.PermissionNeeded, ContactsSyncState.PermissionNeededInSettings ->
                    R.string.my_contacts_permission_needed_title
                else -> R.string.my_contacts_upload_failed_title
            }

            Text(
                getString2(title),
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalPadding()
                    .testTag("MyContactsBottomSheetTitle"),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(Dimens.Dp16))

            // Mirrors the title mapping case for case so each state's title and description stay
            // paired; SyncError again falls through to the upload-failed text.
            val description = when (event) {
                ContactsSyncState.UploadFailed -> R.string.my_contacts_upload_failed_description
                ContactsSyncState.Uploaded -> R.string.my_contacts_uploaded_success_description
                ContactsSyncState.Uploading ->
                    R.string.my_contacts_uploading_bottom_sheet_description
                ContactsSyncState.NoContactsFound ->
                    R.string.my_contacts_upload_no_contacts_found_description
                ContactsSyncState.PermissionNeeded, ContactsSyncState.PermissionNeededInSettings ->
                    R.string.my_contacts_permission_needed_description
                else -> R.string.my_contacts_upload_failed_description
            }

            Text(
                getString2(description),
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalPadding()
                    .testTag("MyContactsBottomSheetDescription"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(Dimens.Dp16))
            // For PermissionNeededInSettings this calls openSettings and does not call
            // closeBottomSheet itself; for every other state, including Uploading, it closes the
            // sheet.
            MivaLorButton(
                onClick = {
                    if (event == ContactsSyncState.PermissionNeededInSettings) openSettings() else closeBottomSheet()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.Dp55)
                    .horizontalPadding()
                    .testTag("OkButton")
            ) {
                // The label uses the same condition as onClick, so the button that reads as
                // opening settings is exactly the one that calls openSettings.
                val btnText = when(event) {
                    ContactsSyncState.PermissionNeededInSettings -> R.string.my_contacts_permission_open_settings
                    else -> R.string.my_contacts_ok_button
                }
                Text(
                    getString2(btnText),
                    style = MaterialTheme.typography.labelLarge
                )
            }

            // Only when the user must go to settings is a second button added, giving a way to
            // close the sheet instead of opening settings.
            if (event == ContactsSyncState.PermissionNeededInSettings) {
                ToneButton(
                    onClick = { closeBottomSheet() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.Dp24)
                        .horizontalPadding()
                        .testTag("OkButton")
                ) {
                    PermissionDenyComposables.denyButtonLambda()
                }
            }
        }
    }
}
