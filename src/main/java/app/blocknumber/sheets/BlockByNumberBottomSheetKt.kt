/*
 * Shows a modal sheet where the user types a phone number to block, driven entirely by a
 * BlockNumberState StateFlow. The outer composable collects the state and mounts the sheet only
 * while isSheetVisible is true. The inner content draws the title, the number field with its error
 * text and an enable-gated button. It passes every edit and tap back through callbacks rather than
 * changing any state itself.
 */
package app.blocknumber.sheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import app.resources.AppUtils
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.StateFlow
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.StyledButton
import app.ui2.bottomSheetHorizontalPadding
import app.ui2.PhoneTextField.phoneTextField
import app.blocknumber.sheets.MivaLorButtonContent.mivaLorButton
import com.att.mobilesecurity.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BlockByNumberBottomSheet(
    states: StateFlow<BlockNumberState>,
    onDismissRequest: () -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier,
    onShown: () -> Unit = {},
) {
    // Each state the flow emits recomposes the sheet, and nothing here writes to it, so
    // visibility, the number, the error and the button's enablement change only through whoever
    // owns the flow.
    val state by states.collectAsState()
    // Remembered outside the visibility check so the same sheet state lives on while the sheet is
    // hidden and shown again; skipping the partially expanded state makes the sheet open straight
    // to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (state.isSheetVisible) {
        // Keyed on Unit but placed inside the if, so it runs once each time the sheet enters
        // composition after becoming visible, not on every recomposition; the frame wait holds off
        // onShown until the next frame.
        LaunchedEffect(Unit) {
            awaitFrame()
            onShown()
        }
        MivaLorModalBottomSheet(
            onDismissRequest = onDismissRequest,
            testTag = "BlockNumberBottomSheet",
            modifier = modifier,
            sheetState = sheetState,
        ) {
            BlockNumberBottomSheetContent(
                state = state,
                onPhoneNumberChange = onPhoneNumberChange,
                onContinueClick = onContinueClick,
            )
        }
    }
}

@Composable
private fun ColumnScope.BlockNumberBottomSheetContent(
    state: BlockNumberState,
    onPhoneNumberChange: (String) -> Unit,
    onContinueClick: () -> Unit,
) {
    // Remembered so the same requester stays attached to the phone field across recompositions.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The one-frame wait gives the focusRequester modifier on the field time to attach before
    // focus is requested; requesting right away could run before the requester is bound to the
    // field.
    LaunchedEffect(focusRequester) {
        awaitFrame()
        focusRequester.requestFocus()
    }
    Text(
        text = AppUtils.getString2(id = R.string.calls_block_number_title),
        modifier = Modifier
            .fillMaxWidth()
            .bottomSheetHorizontalPadding()
            .testTag("BlockNumberBottomSheetTitle"),
        style = MaterialTheme.typography.titleMedium,
    )
    Spacer(modifier = Modifier.height(Dimens.TitleGap))
    // The field shows state.phoneNumber rather than keeping its own text, so a keystroke reaches
    // the screen only after onPhoneNumberChange leads the owner to emit a new state;
    // phoneNumberError is shown under it as error text.
    phoneTextField(
        mask = "00000000000000000000",
        phone = state.phoneNumber,
        onValueChange = onPhoneNumberChange,
        label = AppUtils.getString2(id = R.string.calls_block_number_phone_number),
        testTag = "BlockNumberBottomSheetPhoneNumber",
        errorText = state.phoneNumberError,
        keyboardType = KeyboardType.Phone,
        modifier = Modifier
            .fillMaxWidth(1f)
            .focusRequester(focusRequester)
            .bottomSheetHorizontalPadding(),
    )
    Spacer(modifier = Modifier.height(Dimens.FieldGap))
    // onContinueClick runs first and the keyboard is hidden afterwards; when the local controller
    // is null, only the callback runs.
    StyledButton(
        onClick = {
            onContinueClick()
            keyboardController?.hide()
        },
        isEnabled = state.isContinueButtonEnabled,
        modifier = Modifier
            .height(Dimens.ButtonHeight)
            .fillMaxWidth(1f)
            .bottomSheetHorizontalPadding()
            .testTag("BlockNumberBottomSheetBlockButton"),
        content = mivaLorButton,
    )
}
