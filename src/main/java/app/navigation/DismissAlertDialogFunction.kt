/*
 * Sets showDismissBreachAlertDialog to true in the screen state through an atomic update that
 * keeps the other fields.
 */
package app.navigation

import personalinfo.PersonalInformationViewModel
import kotlinx.coroutines.flow.update

internal class DismissAlertDialogFunction(private val viewModel: PersonalInformationViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.screenState.update { state -> state.copy(showDismissBreachAlertDialog = true) }
    }
}
