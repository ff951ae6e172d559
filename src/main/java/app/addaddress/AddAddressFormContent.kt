/*
 * Renders the add-address form inside a caller's Column: a description, text fields for two
 * address lines, city, state and postal code, a country dropdown and a save button. Every field
 * reads its value and error from the uiState snapshot and reports edits to the view model as
 * AddAddressEvent values through handleEvent, so the screen shows whatever state the view model
 * publishes next. Dropdown expansion and search text live in MutableState objects owned by the
 * caller, and the search text is written locally before its event is sent. The save click starts
 * the save on the view model's own scope and dispatcher.
 */
package app.addaddress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewModelScope
import com.att.mobilesecurity.R
import app.countrypicker.CountryDropdown
import app.ui2.Dimens
import app.ui2.LabeledTextField
import app.ui2.StyledButton
import kotlinx.coroutines.launch
import resources.getString

/**
 * Declared on ColumnScope so it can only be called from inside a Column, which stacks each element
 * below the previous one.
 */
@Composable
fun ColumnScope.AddAddressFormContent(
    expandedState: MutableState<Boolean>,
    uiState: State<AddAddressScreenUiState>,
    viewModel: AddAddressViewModel,
    searchText: MutableState<String>,
    keyboardController: SoftwareKeyboardController?
) {
    Text(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(start = Dimens.Dp24, end = Dimens.Dp24, top = Dimens.Dp24)
            .testTag("AddAddressScreenAutoFillDescriptionText"),
        text = getString(id = R.string.address_auto_fill_description),
        color = androidx.browser.browseractions.a_2.c(MaterialTheme, currentComposer),
        style = MaterialTheme.typography.bodyMedium
    )

    // The field is disabled while isProgress is set, so input locks during a save. Each edit is
    // sent as an event rather than stored here, so the field shows typed text only after the view
    // model updates uiState.
    LabeledTextField(
        modifier = Modifier
            .padding(start = Dimens.Dp24, end = Dimens.Dp24, top = Dimens.Dp24),
        value = uiState.value.addressLine1,
        label = getString(id = R.string.address_line1),
        errorText = uiState.value.addressLine1Error,
        enabled = !uiState.value.isProgress,
        onValueChange = { viewModel.handleEvent(AddAddressEvent.AddressLine1Changed(it)) },
        testTag = "AddAddressScreenAddressLine1TextField"
    )

    LabeledTextField(
        modifier = Modifier
            .padding(start = Dimens.Dp24, end = Dimens.Dp24, top = Dimens.Dp24),
        value = uiState.value.addressLine2,
        label = getString(id = R.string.address_line2),
        enabled = !uiState.value.isProgress,
        onValueChange = { viewModel.handleEvent(AddAddressEvent.AddressLine2Changed(it)) },
        testTag = "AddAddressScreenAddressLine2TextField"
    )

    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(start = Dimens.Dp24, end = Dimens.Dp24, top = Dimens.Dp24),
        horizontalArrangement = Arrangement.h,
        verticalAlignment = Alignment.l
    ) {
        // Both fields use weight(1f), so they split the row's width equally. The Dimens.Dp16 end
        // padding here and the Dimens.Dp16 start padding on the state field together form the gap
        // between them.
        LabeledTextField(
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.Dp16),
            value = uiState.value.city,
            label = getString(id = R.string.city),
            errorText = uiState.value.cityError,
            enabled = !uiState.value.isProgress,
            onValueChange = { viewModel.handleEvent(AddAddressEvent.CityChanged(it)) },
            testTag = "AddAddressScreenCityTextField"
        )

        LabeledTextField(
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimens.Dp16),
            value = uiState.value.state,
            label = getString(id = R.string.state),
            errorText = uiState.value.stateError,
            enabled = !uiState.value.isProgress,
            onValueChange = { viewModel.handleEvent(AddAddressEvent.StateChanged(it)) },
            testTag = "AddAddressScreenStateTextField"
        )
    }

    // Reading State.value during composition subscribes to it, so a change in uiState or
    // expandedState recomposes this content with fresh values.
    val countryList = uiState.value.countryProviderList
    val isExpanded = expandedState.value

    // onExpandedChange flips the hoisted flag and ignores any value it is given. The search text
    // is stored in the hoisted state first, so the dropdown shows it at once, and is then
    // forwarded as CountrySearchChanged.
    CountryDropdown(
        modifier = Modifier
            .padding(start = Dimens.Dp24, end = Dimens.Dp24, top = Dimens.Dp24)
            .fillMaxWidth(1f),
        expanded = isExpanded,
        countryList = countryList,
        searchText = searchText.value,
        loadingText = "AddAddressScreen",
        onExpandedChange = { expandedState.value = !expandedState.value },
        onSearchTextChange = {
            searchText.value = it
            viewModel.handleEvent(AddAddressEvent.CountrySearchChanged(it))
        }
    )

    // fillMaxWidth(.5f) gives the postal code field half of the column's width.
    LabeledTextField(
        modifier = Modifier
            .fillMaxWidth(.5f)
            .padding(start = Dimens.Dp24, end = Dimens.Dp16, top = Dimens.Dp24),
        value = uiState.value.postalCode,
        label = getString(id = R.string.postal_code),
        errorText = uiState.value.postalCodeError,
        enabled = !uiState.value.isProgress,
        onValueChange = { viewModel.handleEvent(AddAddressEvent.PostalCodeChanged(it)) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.d
        ),
        testTag = "AddAddressScreenPostalCodeTextField"
    )

    // The button is clickable only while saveButtonEnabled is true, and isProgress drives its
    // progress display.
    StyledButton(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(all = Dimens.Dp24)
            .testTag("AddAddressScreenSaveButton"),
        onClick = {
            keyboardController?.b()
            // Without a connection nothing is saved
            if (!viewModel.networkConnectivityObserver.isConnected()) {
                viewModel.setLoading(isLoading = true)
            } else {
                // The saving flag is set before the launch, so it is already on when the coroutine
                // starts. The block runs on viewModelScope with the view model's dispatcher, so it
                // is cancelled when the view model is cleared.
                viewModel.setSaving(isSaving = true)
                viewModel.viewModelScope.launch(
                    viewModel.dispatcher,
                    block = SaveAddressCoroutine(viewModel)
                )
            }
        },
        enabled = uiState.value.saveButtonEnabled,
        isProgress = uiState.value.isProgress,
        style = StyledButtonStyle.saveButton
    )
}
