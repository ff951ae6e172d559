/*
 * Resets the add-driver-license form state when invoked as a no-argument callback: text and view
 * fields become null, flags false and the two int fields 0.
 */
package app.compose.screens

import app.driverlicense.AddDriverLicenseUiState
import app.driverlicense.AddDriverLicenseViewModel

internal class ClearPassportStateAction(private val viewModel: AddDriverLicenseViewModel) :
    Function0<Unit> {
    public override fun invoke() {
        var oldValue: AddDriverLicenseUiState
        var newValue: AddDriverLicenseUiState
        // Retries until compareAndSet succeeds. If another writer changes the state between the
        // read and the write, the cleared copy is rebuilt from the newer value instead of
        // overwriting it.
        do {
            oldValue = viewModel.state.value
            newValue = oldValue.copy(
                photoText = null,
                cardView = null,
                transportTypesToggleButtons = null,
                isLoading = null,
                nameOfDriver = null,
                dob = null,
                issuedCountry = null,
                openMaskedImageClickAction = false,
                onBackClickAction = false,
                showMask = false,
                email = false,
                editMode = 0,
                alertTitlesList = 0)
        } while (!viewModel.state.compareAndSet(oldValue, newValue))
    }
}
