package personalinfo

import alerts.SingletonSource
import app.monitoring.items.CardUpdateEvent
import kotlinx.coroutines.flow.update

/**
 * Callback for a tapped email card: opens its details, or asks to delete it while the list is
 * in delete mode.
 */
class EmailEditResultHandler(
    private val viewModel: PersonalInformationViewModel
) : (CardUpdateEvent) -> Unit {
    override fun invoke(action: CardUpdateEvent) {
        val documentInfo = action.documentInfo
        val emailListState = viewModel.emailListState

        // Add and Edit modes both open details; only Delete mode asks for confirmation.
        if (emailListState.value.emailActionButtonState != SingletonSource.Delete) {
            viewModel.sendEvent(
                NavEvent.NavigateToEmailDetailsScreen(documentInfo.documentId)
            )
        } else {
            val itemName = documentInfo.itemName
            val documentId = documentInfo.documentId

            // Stores the tapped item's name and id so the confirmation dialog and the later delete
            // share one target.
            emailListState.update {
                it.copy(
                    showEmailDeleteDialog = true,
                    currentEmail = itemName,
                    currentDocumentId = documentId
                )
            }
        }
    }
}
