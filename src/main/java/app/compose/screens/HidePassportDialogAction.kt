/*
 * Hides the alert on the add-driver-license screen when invoked.
 */
package app.compose.screens

import app.driverlicense.AddDriverLicenseViewModel

internal class HidePassportDialogAction(private val viewModel: AddDriverLicenseViewModel) :
    Function0<Unit> {
    public override fun invoke() {
        viewModel.setAlertVisible(false)
    }
}
