/*
 * Clears showMoreButtonDialog and onEditButtonDialogDismissed together in one state update, so the
 * new state never has one flag cleared without the other.
 */
package app.navigation

import kotlinx.coroutines.flow.update
import personalinfo.PersonalInformationViewModel

class EditDialogDismissedReference(
    private val receiver: PersonalInformationViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.screenState.update {
            it.copy(
                showMoreButtonDialog = false,
                onEditButtonDialogDismissed = false,
            )
        }
    }
}
