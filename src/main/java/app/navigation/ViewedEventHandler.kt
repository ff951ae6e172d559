/*
 * Takes a UI state and calls moveImpartialStateFlow with the VIEWED alert value, the state's
 * breachLastTime as breach guid, and false for email.
 */
package app.navigation

import personalinfo.PersonalInformationViewModel
import analytics.events.AlertState
import app.login.email.EmailDetailsUiState

class ViewedEventHandler(private val viewModel: PersonalInformationViewModel) : Function1<EmailDetailsUiState, Unit> {

    override fun invoke(uiState: EmailDetailsUiState): Unit {
        viewModel.moveImpartialStateFlow(view = AlertState.VIEWED.value, breachGuid = uiState.breachLastTime, email = false)
    }
}
