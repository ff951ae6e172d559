/*
 * Handles the edit button. It always hides the more-button dialog first, then either turns loading
 * on when shouldShowDialog is true or sends an EditDetails navigation event.
 */
package app.navigation

import kotlinx.coroutines.flow.update
import personalinfo.NavEvent
import personalinfo.PersonalInformationViewModel

class EditButtonClickReference(
    private val receiver: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.screenState.update {
            it.copy(showMoreButtonDialog = false)
        }
        if (receiver.shouldShowDialog()) {
            receiver.setLoading(true)
        } else {
            // The item fields are read after the update, which changes only showMoreButtonDialog,
            // so they are the values the screen already held.
            receiver.sendNavEvent(
                NavEvent.EditDetails(
                    receiver.screenState.value.itemValue,
                    receiver.screenState.value.itemId,
                    receiver.screenState.value.itemType,
                    receiver.screenState.value.itemLabel,
                )
            )
        }
    }
}
