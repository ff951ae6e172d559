/*
 * Lays out the body of the card for entering a social security number: an icon row with a
 * description, a text field bound to state.socialSecurityNumber, and a save button. Edits go out
 * through onSsnChanged and saving through onSaveClicked. Whether the field and button are enabled,
 * and whether progress shows, comes from VelleRixUiState.
 */
package app.vellerix

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import app.resources.getString2
import app.ui2.Dimens
import app.ui2.PhoneTextField
import app.ui2.IconTextRow
import app.ui2.StyledButton
import com.att.mobilesecurity.R

@Composable
fun ColumnScope.VelleRixCardContent(
    state: VelleRixUiState,
    onSsnChanged: (NamedValue) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    onSaveClicked: () -> Unit
) {
    IconTextRow(
        testTag = "AddSocialSecurityNumberScreenDescription",
        iconRes = R.drawable.ic_ssn_identity,
        text = getString2(R.string.add_ssn_desc)
    )
    // The field is disabled while isProgress is true, so the number can't change during a save.
    // Each edit goes to onSsnChanged as it is.
    PhoneTextField.phoneTextField(
        modifier = Modifier.padding(
            start = Dimens.Dp24, top = Dimens.Dp8, end = Dimens.Dp24
        ),
        value = state.socialSecurityNumber,
        label = getString2(R.string.ssn_title),
        hint = "00000-0000",
        testTag = "AddSocialSecurityNumberScreenSocialSecurityNumberTextField",
        enabled = !state.isProgress,
        readOnly = false,
        onValueChange = onSsnChanged
    )
    // The keyboard is hidden before onSaveClicked runs. If keyboardController is null, only the
    // callback runs. The label comes from the shared buttonContent lambda.
    StyledButton(
        onClick = {
            keyboardController?.hide()
            onSaveClicked()
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.Dp24)
            .testTag("AddSocialSecurityNumberScreenSaveButton"),
        enabled = state.isSaveButtonEnabled,
        isProgress = state.isProgress,
        content = VelleRixComposables.buttonContent
    )
}
