/*
 * Builds the master-key unlock sheet as a column with a description, the master-key field, a
 * continue button and a forgot-password button. A weighted spacer pushes the two buttons toward
 * the bottom. The field and the buttons take their values and flags from SettingsUiState. Typing
 * and the visibility toggle are passed to the view model through listener objects. The continue
 * button hands the key to MasterKeyContinueAction, and the forgot button closes the sheet and
 * emits NavigateToSettings.
 */
package app.masterpassword.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.att.mobilesecurity.R
import kotlinx.coroutines.CoroutineScope
import resources.AppUtils
import app.ui2.Dimens
import ui.cards.StyledButton
import ui.cards.StyledStringTextField
import ui.cards.ToneButton

@Composable
fun ColumnScope.MasterKeyLoginSheetContent(state: SettingsUiState, onVisibilityChanged: (Boolean) -> Unit, onEvent: (MasterKeyAction) -> Unit, scope: CoroutineScope, viewModel: SettingsViewModel, keyboardController: SoftwareKeyboardController?) {

    Column(modifier = Modifier.fillMaxWidth(1.0F).padding(start = Dimens.Dp24, end = Dimens.Dp24, bottom = Dimens.Dp36), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        val descText = AppUtils.getString2(R.string.unlock_vault_desc_dialog)
        Text(text = descText, modifier = Modifier.fillMaxWidth(1.0F).padding(bottom = Dimens.Dp32).testTag("MasterKeyLoginDialogLoginText"), style = MaterialTheme.typography.i())

        // Brings the buttons below into view when the text field gets focus.
        val fieldState = remember { BringIntoViewRequester() }
        // The same requester is attached to the forgot button further down, not to the field, so
        // on focus the lowest button is the target that gets scrolled into view.
        val listener = Modifier.onFocusChanged(FocusChangedListener(scope, fieldState))
        val value = state.masterKey
        val isPasswordVisible = state.isMasterKeyVisible
        val isError = state.masterKeyError
        val labelText = AppUtils.getString2(R.string.master_key)
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.h, imeAction = ImeAction.i)

    // The field shows state.masterKey, so typed text appears only after MasterKeyInputListener's
    // work updates the UI state and this sheet recomposes.
    StyledStringTextField(modifier = listener, value = value, isEnabled = true, isPasswordVisible = isPasswordVisible, onValueChange = MasterKeyInputListener(scope, viewModel), onShowPasswordIconClick = MasterKeyVisibilityListener(viewModel), label = labelText, loggerContentDescription = "MasterKeyLoginDialogTextInputField", isError = isError, keyboardOptions = keyboardOptions)

        // A weight of 1 takes all height left in the column, so the buttons sit at the bottom when
        // the column's height is bounded.
        Spacer(modifier = Modifier.weight(1.0F))

        // OpenVaultCoroutine disables this button and shows progress while an unlock runs, then
        // sets both flags again according to the outcome.
        StyledButton(onClick = MasterKeyContinueAction(keyboardController, viewModel, state), modifier = Modifier.fillMaxWidth(1.0F).testTag("MasterKeyLoginDialogContinueMasterKeyButton"), isEnabled = state.isLoginWithMasterKeyButtonEnabled, isProgress = state.isLoginWithMasterKeyButtonProgress, content = SetupComposables.continueButtonContent)
        Spacer(modifier = Modifier.height(Dimens.Dp8))

        // Keyed on both callbacks, so the action is rebuilt only when one of them changes. It
        // hides the sheet before sending the navigation event.
        val forgotAction = remember(onVisibilityChanged, onEvent) { VelmeRioAction(onVisibilityChanged, onEvent) }
        ToneButton(onClick = forgotAction, modifier = Modifier.bringIntoViewRequester(fieldState).testTag("MasterKeyLoginDialogVelmeRioButton"), content = SetupComposables.forgotPasswordButtonContent)
    }
}
