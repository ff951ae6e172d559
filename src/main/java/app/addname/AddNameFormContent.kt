/*
 * Lays out the add-name form inside a Column: a description row, first and last name fields, and a
 * save button. Each composable reads its value, error text and enabled flags from the shared
 * screen state. Edits and the save click are passed to handler objects built with the view model.
 * While isProgress is true, both fields are disabled and the button shows progress, so input is
 * locked during a save.
 */
package app.addname

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui.IconTextRow
import app.ui.LabeledTextField
import app.ui.StyledButton
import com.att.mobilesecurity.R

/**
 * keyboardController may be null, and it is passed on unchanged to the submit action.
 */
class  AddNameFormContent(private val uiState : State<AddNameScreenUiState>, private val viewModel : AddNameViewModel, private val keyboardController : SoftwareKeyboardController?) {
    @Composable
    public operator fun ColumnScope.invoke() {
        IconTextRow(testTag = "AddNameScreenDescriptionText", iconRes = R.drawable.ic_basic_info, text = AppUtils.getString(R.string.add_name_description))
        // The error text comes straight from state; an empty string is what validate writes when
        // there is nothing to report.
        LabeledTextField(modifier = Modifier.padding(start = Dimens.screenPadding, top = Dimens.firstFieldTopPadding, end = Dimens.screenPadding), value = uiState.value.firstName, label = AppUtils.getString(R.string.first_name), errorText = uiState.value.firstNameError, enabled = uiState.value.isProgress.not(), onValueChange = FirstNameChangedHandler(viewModel), testTag = "AddNameScreenFirstNameTextField")
        // This field uses the same layout as the first-name field but has screenPadding on top.
        // Its value and error come from lastName and lastNameError.
        LabeledTextField(modifier = Modifier.padding(start = Dimens.screenPadding, top = Dimens.screenPadding, end = Dimens.screenPadding), value = uiState.value.lastName, label = AppUtils.getString(R.string.last_name), errorText = uiState.value.lastNameError, enabled = uiState.value.isProgress.not(), onValueChange = SecondNameChangedHandler(viewModel), testTag = "AddNameScreenLastNameTextField")
        // The enabled flag comes from saveButtonEnabled, which validate sets only when lastName is
        // non-empty. For example, a blank last name keeps the button disabled.
        StyledButton(onClick = SubmitNameAction(keyboardController, viewModel), modifier = Modifier.fillMaxWidth().padding(start = Dimens.screenPadding, top = Dimens.buttonTopPadding, end = Dimens.screenPadding, bottom = Dimens.screenPadding).testTag("AddNameScreenSaveButton"), enabled = uiState.value.saveButtonEnabled, isProgress = uiState.value.isProgress, content = AddNameComposables.saveButtonContent)
    }
}
