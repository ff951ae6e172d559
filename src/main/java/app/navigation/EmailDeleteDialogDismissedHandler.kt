/*
 * Closes the delete dialog by replacing the personal-information screen state with a copy whose
 * deleteDialog is false, keeping every other field.
 */
package app.navigation

import personalinfo.PersonalInformationViewModel

class EmailDeleteDialogDismissedHandler(
    private val personalInformationViewModel: PersonalInformationViewModel,
) : () -> Unit {
    override fun invoke() {
        personalInformationViewModel.screenState.value =
            personalInformationViewModel.screenState.value.copy(
                deleteDialog = false,
            )
    }
}
