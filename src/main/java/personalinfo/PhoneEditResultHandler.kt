package personalinfo

import alerts.SingletonSource
import app.monitoring.items.CardUpdateEvent
import kotlinx.coroutines.flow.update

/**
 * Callback for a tapped phone card: opens its details, or asks to delete it while the list is
 * in delete mode.
 */
class PhoneEditResultHandler(
    private val viewModel: PersonalInformationViewModel
) : (CardUpdateEvent) -> Unit {
    /**
     * Add and Edit modes both open details; only Delete mode asks for confirmation.
     */
    override fun invoke(action: CardUpdateEvent) {
        val documentInfo = action.documentInfo
        val breachState = viewModel.breachState

        if (breachState.value.phoneActionButtonState != SingletonSource.Delete) {
            viewModel.sendEvent(
                NavEvent.NavigateToPhoneDetailsScreen(documentInfo.documentId)
            )
        } else {
            val itemName = documentInfo.itemName
            val documentId = documentInfo.documentId

            // Stores the tapped item's name and id so the confirmation dialog and the later delete
            // share one target.
            breachState.update {
                it.copy(
                    showPhoneDeleteDialog = true,
                    currentPhoneNumber = itemName,
                    currentDocumentId = documentId,
                )
            }
        }
    }
}
