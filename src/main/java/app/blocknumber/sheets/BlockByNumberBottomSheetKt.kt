package app.blocknumber.sheets

import androidx.activity.d
import androidx.activity.e
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.b_2
import app.effects.coroutineEffectOnKey
import app.flow.StateStream
import app.input.FieldAction
import app.layout.Gap
import app.resources.AppUtils
import app.state.collectState
import app.tasks.suspendBriefly
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.StyledButton
import app.ui2.bottomSheetHorizontalPadding
import app.ui2.PhoneTextField.phoneTextField
import com.att.mobilesecurity.R

/**
 * Draws nothing unless state.isSheetVisible is true, so the state stream decides whether the sheet
 * exists. onDismissRequest only reports the request to the caller.
 */
@Composable
internal fun BlockByNumberBottomSheet(
    states: StateStream<BlockNumberState>,
    onDismissRequest: () -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier,
    onShown: () -> Unit = {},
) {
    val state by states.collectState()
    // Remembered even while hidden. With skipPartiallyExpanded = true, the sheet has no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (state.isSheetVisible) {
        // Keyed on Unit, so this runs once each time the sheet enters composition. Hiding it
        // disposes the effect, so onShown fires again on the next show, after suspendBriefly
        // returns.
        coroutineEffectOnKey(Unit) {
            suspendBriefly()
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
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // focusRequester is remembered, so this key is stable and the effect runs once per appearance
    // of the content. The pause comes before the first call on focusRequester.
    coroutineEffectOnKey(focusRequester) {
        suspendBriefly()
        focusRequester.a()
    }
    Text(
        text = AppUtils.getString2(id = R.string.calls_block_number_title),
        modifier = Modifier
            .d(1.0f, 0.0f, 3, "BlockNumberBottomSheetTitle"),
        style = MaterialTheme.e(),
    )
    Gap(modifier = Modifier.height(Dimens.TitleGap))
    phoneTextField(
        mask = "00000000000000000000",
        value = state.phoneNumber,
        onValueChange = onPhoneNumberChange,
        label = AppUtils.getString2(id = R.string.calls_block_number_phone_number),
        testTag = "BlockNumberBottomSheetPhoneNumber",
        errorText = state.phoneNumberError,
        imeAction = FieldAction.Primary,
        keyboardType = b_2.b,
        modifier = Modifier
            .fillMaxWidth(1f)
            .focusRequester(focusRequester)
            .bottomSheetHorizontalPadding(),
    )
    Gap(modifier = Modifier.height(Dimens.FieldGap))
    // onContinueClick runs before the keyboard controller call. The controller may be null, and
    // then only the callback runs. Whether the button can be pressed comes only from
    // state.isContinueButtonEnabled.
    StyledButton(
        onClick = {
            onContinueClick()
            keyboardController?.b()
        },
        enabled = state.isContinueButtonEnabled,
        modifier = Modifier
            .height(Dimens.ButtonHeight)
            .fillMaxWidth(1f)
            .bottomSheetHorizontalPadding()
            .testTag("BlockNumberBottomSheetBlockButton"),
        content = { mivaLorButton() },
    )
}
