/*
 * Shows a modal bottom sheet that asks the user to allow a contact permission.
 * ContactPermissionBottomSheet wraps SmsPermissionSheetBody in MivaLorModalBottomSheet and adds a
 * top spacer before it. The body shows a title, a description and a primary button. Pressing the
 * button calls positiveAction, and dismissing the sheet calls onDismissRequest. Every test tag
 * starts with "smsPermissionSheet".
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.PrimaryButton
import app.ui2.bottomSheetHorizontalPadding as sheetContentWidth
import alerts.formatBoldSegments
import kotlin.Unit

/**
 * Unless a caller passes its own state, sheetState defaults to one remembered by
 * rememberModalBottomSheetState(). Passing a state in lets the caller drive showing and hiding
 * from outside.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactPermissionBottomSheet(
    onDismissRequest: () -> Unit,
    positiveAction: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    MivaLorModalBottomSheet(
        onDismissRequest = onDismissRequest,
        testTag = "smsPermissionSheet",
        modifier = Modifier,
        sheetState = sheetState
    ) {
        Spacer(modifier = Modifier.height(Dimens.SheetContentTopSpacing))
        SmsPermissionSheetBody(positiveAction)
    }
}

/**
 * Emits its title, description and button as siblings with no container of its own, so how they
 * are stacked depends on the layout that calls it.
 */
@Composable
fun SmsPermissionSheetBody(onClick: () -> Unit) {
    // The title uses the same string resource as the button label below, so changing that resource
    // changes both.
    Text(
        text = stringResource(R.string.allow_contact_permission),
        modifier = Modifier
            .sheetContentWidth()
            .testTag("smsPermissionSheet Title"),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge
    )

    Spacer(modifier = Modifier.height(Dimens.SectionSpacing))

    // Unlike the title, the description goes through formatBoldSegments before display.
    Text(
        text = stringResource(R.string.allow_contact_permission_desc).formatBoldSegments(),
        modifier = Modifier
            .sheetContentWidth()
            .testTag("smsPermissionSheet Desc"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )

    Spacer(modifier = Modifier.height(Dimens.ButtonTopSpacing))

    PrimaryButton(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .sheetContentWidth()
            .padding(bottom = Dimens.SmallSpacing)
            .testTag("smsPermissionSheet Button"),
    ) {
        Text(text = stringResource(R.string.allow_contact_permission))
    }
}
