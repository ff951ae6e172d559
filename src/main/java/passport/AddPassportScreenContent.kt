/*
 * Lays out the add-passport form in a column: a description row, the passport-number field, a row
 * with the issue and expiry date fields, a country dropdown and the save button. Every value and
 * enabled flag shown is read from uiState, and edits go out through onEvent as FieldInput values
 * via small handler classes. The dropdown's open flag and its shown selection live in the caller's
 * saveEnabledState and searchTextState, and the handlers write into them so the next recomposition
 * shows the change.
 */
package passport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.countrypicker.CountryDropdown
import app.resources.AppUtils
import app.ui2.ClickableField
import app.ui2.Dimens
import app.ui2.IconTextRow
import ui.cards.StyledButton
import app.ui2.LabeledTextField
import com.att.mobilesecurity.R

@Composable
fun ColumnScope.AddPassportScreenContent(
    uiState: AddPassportScreenUiState,
    onEvent: (FieldInput) -> Unit,
    changedFlags: Int,
    saveEnabledState: MutableState<Boolean>,
    searchTextState: MutableState<String>,
    onSave: () -> Unit,
    expiryPickerState: MutableState<Boolean>,
) {
    // skippedValidation is nullable, so null is treated like false, and only an explicit true
    // switches both the icon and the text to the verify variant.
    IconTextRow(
        tag = "AddPassportScreenDescriptionText",
        icon = if (uiState.skippedValidation == true) {
            R.drawable.active_armor_verify_assets_warning_icon
        } else {
            R.drawable.ic_passport_plane
        },
        text = AppUtils.getString(
            if (uiState.skippedValidation == true) {
                R.string.add_passport_verify_description
            } else {
                R.string.add_passport_description
            }
        ),
    )

    // remember keyed on onEvent keeps one PassportNumberChangeHandler across recompositions and
    // builds a new one only when onEvent changes. The field is disabled while a save is in
    // progress.
    LabeledTextField(
        modifier = Modifier.padding(
            start = Dimens.Dp24,
            end = Dimens.Dp24,
            top = Dimens.Dp8,
        ),
        content = uiState.passportNumber,
        label = AppUtils.getString(R.string.passport_number),
        onContentChanged = remember(onEvent) { PassportNumberChangeHandler(onEvent) },
        enabled = !uiState.isProgress,
        error = uiState.passportNumberError,
        tag = "AddPassportScreenPassportNumberTextField",
    )

    // Each date field has weight 1f, so the two split the row width equally, and both click
    // actions get the same expiryPickerState.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.Dp24,
                end = Dimens.Dp24,
                top = Dimens.Dp24,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ClickableField(
            modifier = Modifier.weight(1f),
            action = SelectTypeBAction(uiState, expiryPickerState),
            content = { DateOfIssueFieldContent(uiState, onEvent, changedFlags) },
        )
        ClickableField(
            modifier = Modifier.weight(1f),
            action = SelectTypeAAction(uiState, expiryPickerState),
            content = { ExpiryDateField(uiState, onEvent, changedFlags) },
        )
    }
    // Expansion is read from saveEnabledState, and DatePickerToggle flips it on each expand
    // request instead of using the value passed in.
    CountryDropdown(
        options = uiState.countryProviderList,
        expanded = saveEnabledState.value,
        onExpandedChange = remember(saveEnabledState) { DatePickerToggle(saveEnabledState) },
        selectedOption = searchTextState.value,
        menuPadding = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.Dp24,
                end = Dimens.Dp24,
                top = Dimens.Dp24,
            ),
        tagPrefix = "AddPassportScreen",
        onOptionSelected = remember(searchTextState, onEvent) {
            // A pick updates searchTextState, which is shown as the selected option, and then
            // reports the pick through onEvent.
            CountrySelectListener(searchTextState, onEvent)
        },
    )

    // Enabled and progress come straight from uiState, so whoever builds that state decides when
    // saving is possible.
    StyledButton(
        onClick = onSave,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.Dp24,
                top = Dimens.Dp12,
                end = Dimens.Dp24,
                bottom = Dimens.Dp24,
            )
            .testTag("AddPassportScreenSaveButton"),
        enabled = uiState.saveButtonEnabled,
        progress = uiState.isProgress,
        content = PassportComposables.buttonContent,
    )
}
