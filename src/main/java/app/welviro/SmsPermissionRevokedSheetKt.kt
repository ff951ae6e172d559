/*
 * Shows a modal bottom sheet telling the user to allow SMS access from system settings. The sheet
 * holds a title, a description with bold segments, a three-step list and a button that calls
 * openSettings. SmsPermissionRevokedSheet places SmsPermissionRevokedContent inside the sheet,
 * below a top spacer; the content can also be used on its own. The button only calls its callback
 * and does not close the sheet itself; dismissal goes through the caller's onDismissRequest.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import alerts.formatBoldSegments
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.StepsList
import app.ui2.StyledButton
import ui.common.annotatedStringResource
import app.ui2.bottomSheetHorizontalPadding
import app.animation.getHeadlineTextStyle
import com.att.mobilesecurity.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmsPermissionRevokedSheet(
    onDismissRequest: () -> Unit,
    openSettings: () -> Unit,
    state: SheetState = rememberModalBottomSheetState()
) {
    MivaLorModalBottomSheet(
        onDismissRequest = onDismissRequest,
        testTag = "smsPermissionRevokedSheet",
        modifier = Modifier,
        sheetState = state
    ) {
        Spacer(modifier = Modifier.height(Dimens.Dp15))
        SmsPermissionRevokedContent(openSettings)
    }
}

@Composable
fun SmsPermissionRevokedContent(
    onClick: () -> Unit
) {
    // StepsList shows these in list order, so this order is the path the user follows: settings,
    // then SMS, then allow.
    val steps = arrayListOf(
        annotatedStringResource(R.string.settings),
        annotatedStringResource(R.string.sms),
        annotatedStringResource(R.string.allow)
    )
    // Every test tag in this content starts with the sheet's own tag, so UI tests can find each
    // part under one prefix.
    Text(
        text = stringResource(R.string.allow_sms_permission),
        modifier = Modifier
            .bottomSheetHorizontalPadding()
            .testTag("smsPermissionRevokedSheet Title"),
        color = MaterialTheme.colorScheme.onSurface,
        style = getHeadlineTextStyle()
    )
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    Text(
        text = stringResource(R.string.allow_sms_permission_setting_desc)
            .formatBoldSegments(),
        modifier = Modifier
            .bottomSheetHorizontalPadding()
            .testTag("smsPermissionRevokedSheet Desc"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyLarge,
    )
    // Only the steps list takes the Dimens.Dp40 horizontal padding instead of
    // bottomSheetHorizontalPadding, which sets it apart from the title, the description and the
    // button.
    Column(
        modifier = Modifier.padding(horizontal = Dimens.Dp40)
    ) {
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        StepsList(steps = steps, testTag = "tag")
        Spacer(modifier = Modifier.height(Dimens.Dp40Alt))
    }
    // The lambda calls onClick each time it is pressed; the content itself keeps no state and does
    // not change when clicked.
    StyledButton(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .bottomSheetHorizontalPadding()
            .padding(bottom = Dimens.Dp5)
            .testTag("smsPermissionRevokedSheet Button")
    ) {
        Text(text = stringResource(R.string.settings_title))
    }
}
