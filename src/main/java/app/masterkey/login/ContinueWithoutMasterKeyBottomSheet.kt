/*
 * Shows a modal bottom sheet with an icon, title, description, a "don't remind me" checkbox and
 * two buttons, and reports the user's choice through callbacks. The sheet owns the checkbox value
 * and passes it down to the stateless checkbox and to the button row. The primary button calls the
 * do-not-remind callback only when the box is ticked, then the continue callback. Both buttons
 * animate the sheet closed through the shared coroutine scope before calling onCloseBottomSheet.
 * Every call to onCloseBottomSheet in this file passes false.
 */
package app.masterkey.login

import analytics.views.AnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import app.ui2.Dimens
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.Sentiment
import ui.common.annotatedStringResource
import app.ui2.bottomSheetHorizontalPadding as bottomSheetContentPadding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callers hoist sheetState so they can show the sheet; this function hides it only from the button
 * handlers. The modifier is applied to each button, not to the sheet itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContinueWithoutMasterKeyBottomSheet(
    modifier: Modifier = Modifier,
    onCloseBottomSheet: (Boolean) -> Unit,
    onUnderstandAndContinueClicked: () -> Unit,
    onDoNotRemindMeAgainMasterKeyLogin: () -> Unit,
    onDrawerAppear: () -> Unit,
    onUiInteraction: (analyticsEvent: AnalyticsEvent, isChecked: Boolean) -> Unit,
    sheetState: SheetState,
    tag: String,
) {
    // Runs once when the sheet enters the composition
    LaunchedEffect(Unit) {
        // Fires again each time the sheet re-enters composition, not once per app session.
        onDrawerAppear()
    }
    // The scope is tied to this composition, so a hide animation still running when the sheet
    // leaves composition is cancelled.
    val scope = rememberCoroutineScope()
    // The box starts unticked each time the sheet enters composition; plain remember keeps the
    // value only across recompositions.
    val checked = remember { mutableStateOf(false) }

    // The dismiss path reports CLOSE_DRAWER with the current checkbox value and closes without
    // calling sheetState.hide() first, unlike the two buttons.
    ActiveArmorModalBottomSheet(
        onDismissRequest = {
            onUiInteraction(AnalyticsEvent.CLOSE_DRAWER, checked.value)
            onCloseBottomSheet(false)
        },
        testTag = tag,
        sheetState = sheetState,
    ) {
        Spacer(Modifier.height(Dimens.Dp24))

        // Test tags are derived from tag, so tag "Login" yields "LoginBottomSheetLogo",
        // "LoginTitle" and so on.
        Icon(
            painter = painterResource(id = R.drawable.ic_password_invisible),
            contentDescription = "",
            modifier = Modifier
                .testTag("${tag}BottomSheetLogo")
                .size(Dimens.Icon.Large)
                .align(Alignment.CenterHorizontally),
            tint = MaterialTheme.colorScheme.surfaceVariant,
        )

        Spacer(Modifier.height(Dimens.Dp24))

        Text(
            text = stringResource(id = R.string.forgot_master_key_bottom_sheet_title),
            modifier = Modifier
                .fillMaxWidth()
                .bottomSheetContentPadding()
                .testTag("${tag}Title"),
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(Modifier.height(Dimens.Dp24))

        Text(
            text = annotatedStringResource(R.string.forgot_master_key_bottom_sheet_description),
            modifier = Modifier
                .fillMaxWidth()
                .bottomSheetContentPadding()
                .testTag("${tag}Description"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )

        Spacer(Modifier.height(Dimens.Dp40Alt))

        // The checkbox keeps no state of its own; it reports the new value and this lambda stores
        // it, which triggers recomposition.
        VelmeRioCheckbox(checked = checked.value, onClick = { checked.value = it }, tag = tag)

        Spacer(Modifier.height(Dimens.Dp24))

        BottomSheetButtons(
            checked = checked.value,
            onDoNotRemindMeAgainMasterKeyLogin = onDoNotRemindMeAgainMasterKeyLogin,
            scope = scope,
            sheetState = sheetState,
            onCloseBottomSheet = onCloseBottomSheet,
            onUnderstandAndContinueClicked = onUnderstandAndContinueClicked,
            onUiInteraction = onUiInteraction,
            modifier = modifier,
            tag = tag,
        )
    }
}

@Composable
fun VelmeRioCheckbox(
    checked: Boolean, onClick: (Boolean) -> Unit, tag: String
) {
    // The drawable is chosen on every recomposition from the checked value passed in.
    val checkboxImageId =
        if (checked) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox_unselected

    Row(
        modifier = Modifier.bottomSheetContentPadding(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the image is clickable; tapping the label text does nothing. A tap passes the
        // negated value, so checked=false sends onClick(true).
        Image(
            painter = painterResource(id = checkboxImageId),
            contentDescription = "",
            modifier = Modifier
                .testTag("${tag}CheckboxIcon")
                .wrapContentSize()
                .align(Alignment.CenterVertically)
                .clickable { onClick(!checked) }
        )
        Spacer(Modifier.width(Dimens.Dp16))

        Text(
            text = stringResource(id = R.string.forgot_master_key_bottom_sheet_checkbox_title),
            modifier = Modifier.testTag("${tag}CheckboxTitle"),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetButtons(
    checked: Boolean,
    onDoNotRemindMeAgainMasterKeyLogin: () -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onCloseBottomSheet: (Boolean) -> Unit,
    onUnderstandAndContinueClicked: () -> Unit,
    onUiInteraction: (analyticsEvent: AnalyticsEvent, isChecked: Boolean) -> Unit,
    modifier: Modifier,
    tag: String,
) {
    // Order matters here: the do-not-remind callback runs first, then hide() is launched, and
    // onUnderstandAndContinueClicked runs straight away. It therefore runs before the animation
    // ends and before onCloseBottomSheet. This path sends no analytics event.
    PrimaryButton(
        onClick = {
            if (checked) onDoNotRemindMeAgainMasterKeyLogin()
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                // invokeOnCompletion runs whether hide() finishes normally or is cancelled, so the
                // close callback still fires if the animation is interrupted.
                onCloseBottomSheet(false)
            }
            onUnderstandAndContinueClicked()
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Dimens.Dp40Alt)
            .bottomSheetContentPadding()
            .testTag("${tag}UnderstandAndContinueButton"),
        enabled = true,
    ) {
        Text(text = stringResource(R.string.forgot_masterkey_bottom_sheet_understand_and_continue_button_label))
    }

    // This path logs CLOSE_DRAWER with the checkbox value, then hides and closes the sheet. It
    // never calls the do-not-remind or continue callbacks, even when the box is ticked.
    SecondaryButton(
        onClick = {
            onUiInteraction(AnalyticsEvent.CLOSE_DRAWER, checked)
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                // Same completion handling as the primary button: this runs after hide() ends or
                // is cancelled.
                onCloseBottomSheet(false)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Dimens.Dp8)
            .bottomSheetContentPadding()
            .testTag("${tag}CancelButton"),
        enabled = true,
    ) {
        Text(text = stringResource(R.string.forgot_masterkey_bottom_sheet_do_not_remind_me_button_label))
    }
}
