/*
 * Lays out the add-driver-license form: a header row, the license number field, the country
 * dropdown, the state field, the tappable expiry date field and the save button, in that order.
 * Field values, error text and enabled flags come from the immutable uiState. The dropdown's open
 * flag, its shown text and the state-menu flag come from MutableState holders owned by the caller,
 * so they change without a new uiState. Edits flow back through onUiStateChange and saving through
 * onSave. invoke is an extension on ColumnScope, so it can only be called with a Column scope as
 * receiver.
 */
package app.driverlicense

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.countrypicker.CountryDropdown
import app.resources.AppUtils
import app.ui2.ClickableField
import app.ui2.Dimens
import app.ui2.LabeledTextField
import app.ui2.IconTextRow
import app.ui2.StyledButton
import com.att.mobilesecurity.R

@Suppress("FunctionNaming")
class DriverLicenseContent(
    private val uiState: AddDriverLicenseUiState,
    private val onUiStateChange: (TextInputState) -> Unit,
    private val changedFlags: Int,
    private val countryMenuExpanded: MutableState<Boolean>,
    private val stateText: MutableState<String>,
    private val onSave: () -> Unit,
    private val showStateMenu: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Both icon and subtitle switch only when skippedValidation is exactly true; a false or
        // null value both give the default driver-license icon and subtitle.
        IconTextRow(
            testTag = "AddDriverLicenseScreenDescriptionText",
            iconId = if (uiState.skippedValidation == true) R.drawable.active_armor_verify_assets_warning_icon
            else R.drawable.ic_driver_license,
            text = AppUtils.getString(
                if (uiState.skippedValidation == true) R.string.add_driver_license_verify_subTitle
                else R.string.add_driver_license_subTitle
            )
        )

        Spacer(modifier = Modifier.height(Dimens.Dp36))

        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.Dp24)
        ) {
            // Editing is blocked while isProgress is true, so input cannot change during a save;
            // the error text shown under it comes from driverLicenseNumberError.
            LabeledTextField(
                modifier = Modifier,
                value = uiState.driverLicenseNumber,
                label = AppUtils.getString(R.string.add_driver_license_hint),
                errorText = uiState.driverLicenseNumberError,
                enabled = !uiState.isProgress,
                onValueChange = remember(onUiStateChange) { TextChangeLambda(onUiStateChange) },
                testTag = "AddDriverLicenseScreenDriverLicenseNumberTextField"
            )

            Spacer(modifier = Modifier.height(Dimens.Dp24))

            // The shown text is read from stateText, not from uiState.country, so what the
            // dropdown displays depends on the caller's holder. Both handlers are remembered,
            // keyed on the holders and the callback they capture.
            CountryDropdown(
                modifier = Modifier.fillMaxWidth(1f),
                expanded = countryMenuExpanded.value,
                options = uiState.countryProviderList,
                onToggle = remember(countryMenuExpanded) { ToggleLambda(countryMenuExpanded) },
                screenName = "AddDriverLicenseScreen",
                textContent = stateText.value,
                onOptionSelected = remember(stateText, onUiStateChange) { TextInputLambda(stateText, onUiStateChange) }
            )

            Spacer(modifier = Modifier.height(Dimens.Dp24))

            // This field, unlike the license number field, takes no error text, and it uses a text
            // keyboard whose action key is Done.
            LabeledTextField(
                modifier = Modifier,
                value = uiState.state,
                label = AppUtils.getString(R.string.driver_license_state_hint),
                enabled = !uiState.isProgress,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                onValueChange = remember(onUiStateChange) { ValidatedTextLambda(onUiStateChange) },
                testTag = "AddDriverLicenseScreenStateTextField",
            )

            Spacer(modifier = Modifier.height(Dimens.Dp24))

            // The date field takes half the width and is wrapped in a clickable area. Its click
            // handler is built anew on each recomposition with the current uiState and the
            // state-menu flag, whereas the other handlers are remembered.
            ClickableField(
                modifier = Modifier.fillMaxWidth(0.5f),
                onClick = BottomSheetToggleLambda(uiState, showStateMenu)
            ) {
                // The field object is created and invoked in place on each composition, reading
                // uiState.dateOfExpiry at that moment.
                DateOfExpiryField(uiState, onUiStateChange, changedFlags)()
            }

            Spacer(modifier = Modifier.height(Dimens.Dp16))

            // Enablement comes only from saveButtonEnabled, and isProgress is passed to the button
            // separately.
            StyledButton(
                onClick = onSave,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .testTag("AddDriverLicenseScreenSaveButton"),
                enabled = uiState.saveButtonEnabled,
                isProgress = uiState.isProgress
            ) {
                Text(text = AppUtils.getString(R.string.save))
            }

            Spacer(modifier = Modifier.height(Dimens.Dp24))
        }
    }
}
