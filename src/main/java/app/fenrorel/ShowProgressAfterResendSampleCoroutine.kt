/*
 * Suspend callback that asks the view model to send a test, waits one second, fills the email
 * input from stored account settings, then sets the UI state to Success.
 */
package app.fenrorel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class ShowProgressAfterResendSampleCoroutine(private val viewModel: DalmeRoCardViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.sendTestDalmeRo()
        //TODO why delay here?
        delay(1000L)

        viewModel.emailInputState.update {
            // The cast throws unless d() returns an AccountSettingsValue; a null email is stored
            // as an empty string.
            it.copy(emailId = (viewModel.accountSettingsStorage.d() as AccountSettingsValue).email
                ?: "")
        }
        viewModel.uiStateHolder.value = DalmeRoUiState.Success
    }
}
