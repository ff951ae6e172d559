/*
 * Click callback for deleting email details that branches on whether the personal information view
 * model reports being offline.
 */
package app.navigation

import app.account.AppScreen
import personalinfo.PersonalInformationViewModel

internal class DeleteButtonClickRef(
    private val receiver: PersonalInformationViewModel,
) : () -> Unit {
    override fun invoke() {
        // Offline, it only sets loading. Online, it logs the prompt event under the email details
        // screen and copies the state with the delete dialog shown.
        if (receiver.isOffline()) {
            receiver.setLoading(true)
        } else {
            receiver.idAndPasswordAnalyticsEvent.logEvent(
                AppScreen.EMAIL_DETAILS.getValue(),
                "delete email confirmation prompt",
                null,
            )
            receiver.screenState.value = receiver.screenState.value.copy(showDeleteDialog = true)
        }
    }
}
