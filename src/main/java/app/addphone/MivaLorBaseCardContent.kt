/*
 * Renders the add phone card body inside a column: a description row, the phone name field, a row
 * with a plus sign and the country code and number fields, and a save button. Every field reads
 * from uiState and sends edits to viewModel.onEvent. All fields are disabled while isProgress is
 * true. The save button hides the keyboard and then either calls setLoading when there is no
 * connection, or sets saving and launches savePhoneToAA.
 */
package app.addphone

import androidx.compose.material3.MaterialTheme
import app.animation.StringHelpers
import app.resources.AppUtils
import androidx.browser.browseractions.a_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag

import app.di.components.ComposeHelpers
import app.ui2.MivaLorButton
import app.ui2.Dimens.Dp12
import app.ui2.Dimens.Dp16
import app.ui2.Dimens.Dp24
import app.ui2.Dimens.Dp4Alt
import app.ui2.Dimens.Dp8
import app.ui2.IconTextRow
import app.ui2.LabeledTextField
import f2.semantics
import l2.KeyboardTypes
import rt0.CoroutineLauncher
import app.support.getViewModelScope

import com.att.mobilesecurity.R

/**
 * Content of the Active Armor card on the add phone screen: description, phone name,
 * country code and phone number fields, and the save button.
 *
 * @param uiState State shown by the fields and the save button
 * @param keyboardController Hidden when the save button is pressed
 */
@Composable
fun ColumnScope.MivaLorBaseCardContent(
    uiState: State<AddPhoneScreenUiState>,
    viewModel: AddPhoneViewModel,
    labelHint: String,
    keyboardController: SoftwareKeyboardController?
) {

    // Only skippedValidation == true picks the warning icon and the verify text; both false and
    // null show the phone icon and the plain description.
    IconTextRow(
        testTag = "AddPhoneScreenDescriptionText",
        icon = if (uiState.value.skippedValidation == true) R.drawable.active_armor_verify_assets_warning_icon else R.drawable.ic_phone_16,
        text = if (uiState.value.skippedValidation == true) AppUtils.getString(R.string.add_phone_verify_description) else AppUtils.getString(
            R.string.add_phone_description
        ),
    )

    // The name field shows phoneNameError as supporting text and passes edits straight to onEvent.
    LabeledTextField(
        modifier = Modifier.padding(start = Dp24, top = Dp8, end = Dp24),
        value = uiState.value.phoneName,
        placeholder = AppUtils.getString(R.string.name),
        supportingText = uiState.value.phoneNameError,
        enabled = !uiState.value.isProgress,
        onValueChange = viewModel::onEvent,
        testTag = "AddPhoneScreenPhoneNameTextField"
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dp24, top = Dp24, end = Dp24),
        horizontalArrangement = Arrangement.h,
        verticalAlignment = Alignment.a_2.k
    ) {
        Text(
            text = AppUtils.getString(R.string.plus_sign),
            modifier = Modifier.padding(top = Dp24, end = Dp4Alt),
            color = a_2.c(MaterialTheme),
            style = MaterialTheme.typography.bodyLarge
        )
        // This state is remembered across recompositions. It holds a single space while the
        // country code field is unfocused and an empty string while it is focused. With an empty
        // phoneCountryCode, the field shows this value: " " when unfocused, nothing when focused.
        val phoneCountryCodeHint = remember {
            ComposeHelpers.createStateObject(
                " "
            )
        }
        // Weights 0.1 and 0.9 split the row's remaining width 1 to 9 between the country code and
        // number fields.
        LabeledTextField(
            modifier = Modifier
                .weight(
                    .1f,
                    true
                )
                .onFocusChanged { focusState: FocusState ->
                    phoneCountryCodeHint.value = if (focusState.isFocused) "" else " "
                },
            value = if (uiState.value.phoneCountryCode.isEmpty()) phoneCountryCodeHint.value else uiState.value.phoneCountryCode,
            placeholder = "",
            label = AppUtils.getString(R.string.add_phone_country_code_label),
            enabled = !uiState.value.isProgress,
            onValueChange = viewModel::onEvent,
            testTag = "AddPhoneScreenPhoneCountryCodeTextField",
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardTypes.Numeric
            ),
            trailingText = if (uiState.value.phoneCountryCode.isEmpty()) {
                // trailingText follows the same rule as value and falls back to the hint state
                // when the code is empty.
                phoneCountryCodeHint.value
            } else {
                uiState.value.phoneCountryCode
            }
        )
        // Same focus-driven hint as for the country code, applied to an empty phone number.
        val countryCodeHint = remember { ComposeHelpers.createStateObject(" ") }
        // Unlike the other two fields, number edits are wrapped in ResultMessage.ResultWarning
        // before they reach onEvent.
        LabeledTextField(
            modifier = Modifier
                .weight(0.9f, true)
                .padding(start = Dp16)
                .onFocusChanged { focusState: FocusState ->
                    countryCodeHint.value = if (focusState.isFocused) "" else " "
                },
            value = uiState.value.phoneNumber.ifEmpty { countryCodeHint.value },
            placeholder = labelHint,
            supportingText = if (uiState.value.phoneNumberError.isNotEmpty() && uiState.value.phoneCountryCodeError.isNotEmpty()) {
                // When both errors are set, for example "A" and "B", they are joined as "A\nB".
                // Otherwise the number error is shown first, then the country code error.
                StringHelpers.concatWithChar(
                    uiState.value.phoneNumberError,
                    '\n',
                    uiState.value.phoneCountryCodeError
                )
            } else if (uiState.value.phoneNumberError.isNotEmpty()) uiState.value.phoneNumberError else uiState.value.phoneCountryCodeError.ifEmpty { "" },
            enabled = !uiState.value.isProgress,
            onValueChange = { viewModel.onEvent(ResultMessage.ResultWarning(it)) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardTypes.Numeric
            ),
            testTag = "AddPhoneScreenPhoneNumberTextField"
        )
    }
    // Clickable only while saveButtonEnabled is true; shows its loading state while isProgress is
    // true.
    MivaLorButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dp24, top = Dp12, end = Dp24, bottom = Dp24)
            .testTag("AddPhoneScreenSaveButton"),
        onClick = {
            keyboardController?.hide()
            if (!viewModel.networkConnectivityObserver.isConnected()) {
                // Without a connection only setLoading(true) is called, and no save is launched.
                viewModel.setLoading(true)
            } else {
                viewModel.setSaving(true)
                // setSaving(true) has already run when savePhoneToAA is launched in the view
                // model's scope on viewModel.dispatcher, so the saving state is set before the
                // save coroutine starts.
                CoroutineLauncher.launch(
                    viewModel.getViewModelScope(),
                    viewModel.dispatcher,
                    block = { viewModel.savePhoneToAA() })
            }
        },
        loading = uiState.value.isProgress,
        enabled = uiState.value.saveButtonEnabled,
    ) {

        // Read once so the visible label and the semantics text use the same string.
        val saveText = AppUtils.getString(R.string.save)
        Text(saveText,
            modifier = Modifier.semantics {
                // Passes saveText plus a trailing space, together with labelHint, to
                // setSemanticsText for this Text's semantics.
                StringHelpers.setSemanticsText(
                    StringBuilder().append(saveText).append(' '),
                    labelHint, this )
            }
        )
    }
}
